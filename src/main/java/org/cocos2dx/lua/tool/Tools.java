/*
 * Static helpers for clipboard access, opening store or web links, and reporting app version,
 * battery, network and CPU details as JSON or plain strings. initTools must run first, because it
 * stores the activity and the clipboard service in shared static fields that every other method
 * reads. If init was skipped, the clipboard methods do nothing or return an empty string, while
 * the other methods use the activity directly. The link methods post their work to the UI thread,
 * and the info methods print any failure and return an empty string.
 */
package org.cocos2dx.lua.tool;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
    /**
     * Set by initTools; supplies system services, package info and UI-thread posting for every
     * non-clipboard method.
     */
    private static Activity mActivity;
    /**
     * Stays null until initTools runs; both clipboard methods check it before use.
     */
    private static ClipboardManager cmb;

    /*
        初始化
     */
    public static void initTools(Activity activity) {
        mActivity = activity;
        initCopyString(activity);
    }

    /*
        复制字符串
     */
    public static void copyToBoard(String str) {
        if (cmb == null || str == null) return;
        // The clip label is null; only the plain text matters to pasteFromBoard.
        ClipData clip = ClipData.newPlainText(null, str);
        cmb.setPrimaryClip(clip);
    }

    /*
        粘贴剪切板的文字
     */
    public static String pasteFromBoard() {
        String result = "";
        if (cmb != null) {
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first clip item is read; an item without text (a URI or intent) leaves it empty.
                CharSequence text = clipData.getItemAt(0).getText();
                if (text != null) result = text.toString();
            }
        }
        return result;
    }

    /*
        初始化
     */
    private static void initCopyString(Activity activity) {
        cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /*
        跳转谷歌商店
     */
    public static void goToGoogleShop(final String appId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme is tried first so an installed store app opens the listing
                // directly.
                intent.setData(Uri.parse("market://details?id=" + appId));
                // When no activity handles the market scheme, the same listing is opened as a Play
                // Store web page instead.
                if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                }
                mActivity.startActivity(intent);
            }
        });
    }

    /*
        跳转浏览器
     */
    public static void jumpWithUrl(final String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                // If nothing can handle the URL, the call does nothing and reports nothing.
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /*
        获取包名
     */
    public static String getNameOfPackage() {
        return mActivity.getPackageName();
    }

    /*
        获取版本信息
     */
    public static String getBuildVersionInfo() {
        String result = "";
        try {
            // Flag 0 requests the basic PackageInfo, which already includes the version name and
            // code.
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            JSONObject object = new JSONObject();
            object.put("versionName", versionName);
            // Both values are written as strings, e.g. name 1.2 and code 12 give
            // {"versionName":"1.2","versionCode":"12"}.
            object.put("versionCode", String.valueOf(versionCode));
            result = object.toString();
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
        获取手机信息
     */
    public static String getPhoneStateInfo() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing; it only returns the last sticky battery
        // broadcast, or null if none exists.
        Intent batteryStatus = mActivity.registerReceiver(null, ifilter);
        int chargeStatus = 0;
        float batteryPct = 0.0f;
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery that is still plugged in counts as charging.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Float division keeps fractions, e.g. level 45 with scale 100 gives 45.0, and level 3
            // with scale 4 gives 75.0.
            batteryPct = level * 100 / (float) scale;
            chargeStatus = isCharging ? 1 : 0;
        }
        // 网络信息
        int networkType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // wifi网络
                networkType = 1;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // 数据流量网络
                networkType = 2;
            }
        }
        String result = "";
        try {
            JSONObject object = new JSONObject();
            // All three values are sent as strings, so callers must parse numbers themselves.
            object.put("chargeStatus", String.valueOf(chargeStatus));
            object.put("batteryPct", String.valueOf(batteryPct));
            object.put("networkType", String.valueOf(networkType));
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
        获取cpu信息
     */
    public static String getAndroidDeviceCpuModelName() {
        String result = "";
        try {
            // Reads the kernel's CPU description, a text file of "key : value" lines.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String readLine;
            StringBuilder sb = new StringBuilder();
            while ((readLine = reader.readLine()) != null) {
                // Every matching line contributes, and several values are joined with no
                // separator.
                if (readLine.contains("Hardware") || readLine.contains("hardware")) {
                    // For example, "Hardware\t: X" splits into two parts, and the trimmed second
                    // part gives "X"; a line without a colon is skipped.
                    String[] str = readLine.split(":");
                    if (str.length > 1) {
                        sb.append(str[1].trim());
                    }
                }
            }
            reader.close();
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Empty when no Hardware line exists or the file could not be read.
        return result;
    }
}
