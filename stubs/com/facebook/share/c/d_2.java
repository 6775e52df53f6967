// Stand-in for the Facebook SDK's ShareContent.
package com.facebook.share.c;

import android.net.Uri;

/**
 * Keeps only the content URL, no other share fields.
 */
public abstract class d_2 {
    private final Uri contentUrl;

    d_2(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    /** ShareContent.Builder */
    public abstract static class a_2 {
        Uri contentUrl;

        /** setContentUrl */
        public a_2 a(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }
    }
}
