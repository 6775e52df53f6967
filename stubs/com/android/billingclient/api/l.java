// Stand-in for Google Play Billing's SkuDetailsParams.
package com.android.billingclient.api;

import java.util.List;

public class l {
    final List<String> skus;

    private l(List<String> skus) {
        this.skus = skus;
    }

    /** newBuilder */
    public static a_2 d() {
        return new a_2();
    }

    /** SkuDetailsParams.Builder */
    public static class a_2 {
        private List<String> skus;

        /** setSkusList */
        public a_2 a(List<String> skus) {
            this.skus = skus;
            return this;
        }

        /** setType: the stand-in sells in-app products only. */
        public a_2 a(String type) {
            return this;
        }

        /** build */
        public l a() {
            return new l(skus);
        }
    }
}
