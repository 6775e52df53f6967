// Stand-in for the Mobile Ads SDK's RewardedAd. It loads when the device has a connected network,
// else fails with code 2 (network error). Showing opens a dialog on the activity: "Watch to the
// end" earns the reward and closes, "Close" closes with no reward. An ad shows once.
package com.google.android.gms.ads.d0;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.e_2;

public class b_2 {
    private final Context context;
    private boolean loaded;

    public b_2(Context context, String adUnitId) {
        this.context = context;
    }

    /** loadAd */
    public void a(e_2 request, d_2 callback) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        loaded = network != null && network.isConnected();
        if (loaded) {
            callback.a();
        } else {
            callback.a(2);
        }
    }

    /** isLoaded */
    public boolean a() {
        return loaded;
    }

    /** show */
    public void a(Activity activity, c_2 callback) {
        loaded = false;
        new AlertDialog.Builder(activity)
                .setMessage("Rewarded video")
                .setCancelable(false)
                .setPositiveButton("Watch to the end", (dialog, which) -> {
                    callback.a(new a_2());
                    callback.a();
                })
                .setNegativeButton("Close", (dialog, which) -> callback.a())
                .show();
        callback.b();
    }
}
