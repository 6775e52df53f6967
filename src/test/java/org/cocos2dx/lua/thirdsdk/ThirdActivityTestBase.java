package org.cocos2dx.lua.thirdsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts ThirdActivity as Android does and reads what the Lua side receives. */
@RunWith(RobolectricTestRunner.class)
public abstract class ThirdActivityTestBase {

    /** Starts the activity on a device with or without Google Play services and the Play Store. */
    static ThirdActivity start(boolean googleServices, boolean playStore) throws Exception {
        if (googleServices) {
            install("com.google.android.gms");
        }
        if (playStore) {
            install("com.android.vending");
        }
        // Static state carries over from earlier tests; the flag is only ever set by the check.
        Field flag = ThirdActivity.class.getDeclaredField("googleserviceFlag");
        flag.setAccessible(true);
        flag.setBoolean(null, false);
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ThirdActivity activity = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        background.runAll();
        idle();
        return activity;
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value Lua function callbackId received last, or null. */
    static String lua(int callbackId) {
        String answer = null;
        String prefix = "call " + callbackId + ": ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            if (item.msg.startsWith(prefix)) {
                answer = item.msg.substring(prefix.length());
            }
        }
        return answer;
    }

    static JSONObject luaJson(int callbackId) throws Exception {
        return new JSONObject(lua(callbackId));
    }

    /** The messages logged under a stand-in's tag, one line each. */
    static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
