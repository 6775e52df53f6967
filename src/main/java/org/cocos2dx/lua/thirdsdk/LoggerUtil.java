/*
 * Wraps android.util.Log so that messages print only while isDebug is true. Each overload without
 * a tag uses "cxx".
 */
package org.cocos2dx.lua.thirdsdk;

import android.util.Log;

public class LoggerUtil {
    public static final String TAG = "cxx";

    /**
     * Public and mutable. Setting it to false silences all eight methods.
     */
    public static boolean isDebug = true;

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
