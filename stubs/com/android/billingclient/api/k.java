// Stand-in for Google Play Billing's SkuDetails.
package com.android.billingclient.api;

public class k {
    private final String sku;

    k(String sku) {
        this.sku = sku;
    }

    /** getSku */
    public String a() {
        return sku;
    }
}
