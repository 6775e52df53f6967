// Stand-in for Google Play Billing's BillingResult.
package com.android.billingclient.api;

public class f_2 {
    private final int responseCode;

    f_2(int responseCode) {
        this.responseCode = responseCode;
    }

    /** getResponseCode: 0 OK, 1 USER_CANCELED, 3 BILLING_UNAVAILABLE, 7 ITEM_ALREADY_OWNED, 8 ITEM_NOT_OWNED */
    public int a() {
        return responseCode;
    }
}
