// Stand-in for Google Play Billing's Purchase, read from an owned purchase in the stand-in's store.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONObject;

public class i {
    final JSONObject json;

    i(JSONObject json) {
        this.json = json;
    }

    /** getAccountIdentifiers, or null when the purchase has no account id. */
    public com.android.billingclient.api.a_2 a() {
        return json.has("accountId") ? new com.android.billingclient.api.a_2(json.optString("accountId")) : null;
    }

    /** getOrderId */
    public String b() {
        return json.optString("orderId");
    }

    /** getPackageName */
    public String d() {
        return json.optString("packageName");
    }

    /** getPurchaseToken */
    public String e() {
        return json.optString("token");
    }

    /** getSku */
    public String g() {
        return json.optString("sku");
    }

    /** Purchase.PurchasesResult */
    public static class a_2 {
        private final int responseCode;
        private final List<i> purchases;

        a_2(int responseCode, List<i> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int c() {
            return responseCode;
        }

        public List<i> b() {
            return purchases;
        }
    }
}
