// Stand-in for Play services' GoogleApiAvailability: services are there when the device has the
// package com.google.android.gms installed.
package c.c.b.c.c;

import android.content.Context;
import android.content.pm.PackageManager;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public static e_2 a() {
        return INSTANCE;
    }

    /** 0 (SUCCESS) when Play services is installed, else 1 (SERVICE_MISSING). */
    public int b(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
