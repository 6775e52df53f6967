// Stand-in for the Mobile Ads SDK's AdRequest.
package com.google.android.gms.ads;

public class e_2 {
    /** AdRequest.Builder */
    public static class a_2 {
        /** build */
        public e_2 a() {
            return new e_2();
        }
    }
}
