// Stand-in for Firebase Analytics: logs each event it would send under the tag "Firebase".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** logEvent */
    public void a(String name, Bundle params) {
        Log.i("Firebase", name + " " + params);
    }
}
