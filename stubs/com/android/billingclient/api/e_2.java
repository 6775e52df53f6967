// Stand-in for Google Play Billing's BillingFlowParams.
package com.android.billingclient.api;

public class e_2 {
    final k skuDetails;

    private e_2(k skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** newBuilder */
    public static a_2 j() {
        return new a_2();
    }

    /** BillingFlowParams.Builder */
    public static class a_2 {
        private k skuDetails;

        /** setSkuDetails */
        public a_2 a(k skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** setObfuscatedAccountId: the stand-in takes no payment, so it keeps none. */
        public a_2 a(String obfuscatedAccountId) {
            return this;
        }

        /** build */
        public e_2 a() {
            return new e_2(skuDetails);
        }
    }
}
