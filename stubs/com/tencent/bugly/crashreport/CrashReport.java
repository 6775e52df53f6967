// Stand-in for Bugly's CrashReport: logs the user id it would attach under the tag "Bugly".
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    public static void setUserId(String userId) {
        Log.i("Bugly", "userId " + userId);
    }
}
