// Stand-in for Google Play Billing's ConsumeParams.
package com.android.billingclient.api;

/**
 * Builds even without a purchase token, where the real builder throws.
 */
public class g {
    final String purchaseToken;

    private g(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** newBuilder */
    public static a_2 b() {
        return new a_2();
    }

    /** ConsumeParams.Builder */
    public static class a_2 {
        private String purchaseToken;

        /** setPurchaseToken */
        public a_2 a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** build */
        public g a() {
            return new g(purchaseToken);
        }
    }
}
