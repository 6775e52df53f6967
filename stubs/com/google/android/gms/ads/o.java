// Stand-in for the Mobile Ads SDK's MobileAds: initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.z.b_2;
import com.google.android.gms.ads.z.c_2;

public class o {
    /** initialize */
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
