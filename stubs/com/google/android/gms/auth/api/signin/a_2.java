// Stand-in for Google Sign-In's GoogleSignIn. The sign-in screen's answer comes back through
// onActivityResult: a result with the extras "id" and "idToken" signs that account in and keeps it
// in this stand-in's own SharedPreferences; any other result fails with the extra "statusCode",
// 12501 (cancelled) when there is none.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import c.c.b.c.h.h;

public class a_2 {
    private static Context appContext;

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("google_signin_stand_in", Context.MODE_PRIVATE);
    }

    /** getClient */
    public static b_2 a(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new b_2(appContext);
    }

    /** getLastSignedInAccount */
    public static GoogleSignInAccount a(Context context) {
        SharedPreferences prefs = store(context);
        String id = prefs.getString("id", null);
        return id == null ? null : new GoogleSignInAccount(id, prefs.getString("idToken", null));
    }

    /** getSignedInAccountFromIntent */
    public static h<GoogleSignInAccount> a(Intent data) {
        if (data != null && data.hasExtra("id") && data.hasExtra("idToken")) {
            store(appContext).edit()
                    .putString("id", data.getStringExtra("id"))
                    .putString("idToken", data.getStringExtra("idToken"))
                    .commit();
            return new h<>(a(appContext), null);
        }
        int statusCode = data == null ? 12501 : data.getIntExtra("statusCode", 12501);
        return new h<>(null, new com.google.android.gms.common.api.b_2(statusCode));
    }
}
