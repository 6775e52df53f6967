// Stand-in for the Facebook SDK's ShareDialog: it shows link content by starting the stand-in's
// share screen for result, with the request code its callback was registered under.
package com.facebook.share.d;

import android.app.Activity;
import android.content.Intent;

import com.facebook.e_2;
import com.facebook.g;
import com.facebook.internal.j;
import com.facebook.share.c.d_2;
import com.facebook.share.c.f_2;

public class a_2 extends j<d_2, com.facebook.share.a_2> {
    private final Activity activity;
    private int requestCode;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** canShow */
    public static boolean c(Class<? extends d_2> contentType) {
        return f_2.class.isAssignableFrom(contentType);
    }

    @Override
    public void a(e_2 callbackManager, g<com.facebook.share.a_2> callback, int requestCode) {
        this.requestCode = requestCode;
        callbackManager.register(requestCode, callback, data -> new com.facebook.share.a_2());
    }

    @Override
    public void a(d_2 content) {
        Intent intent = new Intent("com.facebook.share.SHARE");
        intent.setData(content.getContentUrl());
        activity.startActivityForResult(intent, requestCode);
    }
}
