// Stand-in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.c;

import android.net.Uri;

public class f_2 extends d_2 {
    f_2(Uri contentUrl) {
        super(contentUrl);
    }

    /** ShareLinkContent.Builder */
    public static class b_2 extends d_2.a_2 {
        /** build */
        public f_2 a() {
            return new f_2(contentUrl);
        }
    }
}
