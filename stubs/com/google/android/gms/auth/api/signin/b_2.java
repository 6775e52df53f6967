// Stand-in for Google Sign-In's GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import c.c.b.c.h.h;

public class b_2 {
    private final Context context;

    b_2(Context context) {
        this.context = context;
    }

    /** getSignInIntent: names the stand-in's sign-in screen. */
    public Intent h() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN");
    }

    /** signOut: forgets the signed-in account. */
    public h<Void> j() {
        a_2.store(context).edit().clear().commit();
        return new h<>(null, null);
    }
}
