/*
 * Tests the Tools helpers, ParseParamString and LoggerUtil. Each Tools test first starts the
 * activity, so Tools has a context to work with. Helpers that start activities are checked by what
 * Robolectric records as started. handle makes a URL resolvable, so helpers that look for a
 * handler will use it. The parser and logger tests run without an activity.
 */
package org.cocos2dx.lua.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

import org.cocos2dx.lua.tool.Tools;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Jobs 14 to 21: the Tools helpers, the parameter parser and the debug log. */
public class ToolsTest extends ThirdActivityTestBase {

    private static void handle(ThirdActivity activity, String url) {
        // Registers a viewer for this exact VIEW intent, so resolving the URL finds a handler.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.View";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void clipboardCopiesAndPastes() throws Exception {
        ThirdActivity activity = start(false, false);
        // An empty clipboard pastes as an empty string, not null.
        assertEquals("", Tools.pasteFromBoard());
        Tools.copyToBoard("invite-code");
        assertEquals("invite-code", Tools.pasteFromBoard());

        ClipboardManager board = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip that holds an intent rather than text also pastes as empty.
        board.setPrimaryClip(ClipData.newIntent(null, new Intent(Intent.ACTION_MAIN)));
        assertEquals("", Tools.pasteFromBoard());
    }

    @Test
    public void storePageOpensMarketOrTheWebPage() throws Exception {
        ThirdActivity activity = start(false, false);
        // Nothing handles market links yet, so the store page opens as a web URL; once handle
        // registers one, the market link is used instead.
        Tools.goToGoogleShop("org.game");
        assertEquals("https://play.google.com/store/apps/details?id=org.game",
                shadowOf(activity).getNextStartedActivity().getDataString());

        handle(activity, "market://details?id=org.game");
        Tools.goToGoogleShop("org.game");
        assertEquals("market://details?id=org.game", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void webPageOpensOnlyWhenSomethingHandlesIt() throws Exception {
        ThirdActivity activity = start(false, false);
        // Nothing resolves the URL, so no activity starts.
        Tools.jumpWithUrl("https://example.org/news");
        assertNull(shadowOf(activity).getNextStartedActivity());

        handle(activity, "https://example.org/news");
        Tools.jumpWithUrl("https://example.org/news");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/news", started.getDataString());
    }

    @Test
    public void appInformationComesFromTheManifest() throws Exception {
        start(false, false);
        assertEquals("org.cocos2dx.lua", Tools.getNameOfPackage());
        // Both version fields come back as strings taken from the manifest.
        JSONObject version = new JSONObject(Tools.getBuildVersionInfo());
        assertEquals("1.0", version.getString("versionName"));
        assertEquals("1", version.getString("versionCode"));
    }

    @Test
    public void phoneStateGivesBatteryAndNetwork() throws Exception {
        ThirdActivity activity = start(false, false);
        // Level 3 of scale 4 gives batteryPct 3 / 4 × 100 = 75.0, and the FULL status gives
        // chargeStatus 1.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
                .putExtra(BatteryManager.EXTRA_LEVEL, 3)
                .putExtra(BatteryManager.EXTRA_SCALE, 4));
        JSONObject state = new JSONObject(Tools.getPhoneStateInfo());
        assertEquals("1", state.getString("chargeStatus"));
        assertEquals("75.0", state.getString("batteryPct"));
        assertEquals("2", state.getString("networkType"));
    }

    @Test
    public void cpuModelIsTheHardwareLines() throws Exception {
        start(false, false);
        StringBuilder hardware = new StringBuilder();
        // Builds the expected value the same way. Each line containing hardware and a colon adds
        // its trimmed text between the first and second colon, joined with no separator. With no
        // such line, an empty string is expected.
        for (String line : Files.readAllLines(Paths.get("/proc/cpuinfo"))) {
            if (line.toLowerCase().contains("hardware") && line.contains(":")) {
                hardware.append(line.split(":")[1].trim());
            }
        }
        assertEquals(hardware.toString(), Tools.getAndroidDeviceCpuModelName());
    }

    @Test
    public void parameterStringBecomesATable() {
        // Pairs split on ; and only the first = splits key from value, so k2 keeps a=b. The pair
        // whose key has a space is dropped, leaving 2 entries.
        Hashtable<String, String> table = ParseParamString.parse("k1=v1;k2=a=b;bad key=x", null);
        assertEquals(2, table.size());
        assertEquals("v1", table.get("k1"));
        assertEquals("a=b", table.get("k2"));
        // With & as separator, the pair x has no = and is ignored.
        assertEquals("v", ParseParamString.parse("k=v&x", "&").get("k"));
    }

    @Test
    public void debugLoggingIsSwitchedByIsDebug() {
        // d logs under the given tag and e under LoggerUtil.TAG; with isDebug false, i logs
        // nothing.
        LoggerUtil.d("shop", "opened");
        LoggerUtil.e("failed");
        LoggerUtil.isDebug = false;
        LoggerUtil.i("shop", "hidden");
        // isDebug is static, so it is set back to true for later tests.
        LoggerUtil.isDebug = true;

        assertEquals("opened", ShadowLog.getLogsForTag("shop").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("shop").size());
        assertEquals("failed", ShadowLog.getLogsForTag(LoggerUtil.TAG).get(0).msg);
    }
}
