// Stand-in for Google Play Billing's BillingClient. It takes no payment and answers unpaid. The
// store's state lives in this stand-in's own SharedPreferences file "billing_stand_in": the ids on
// sale (a string set under "onSale") and the owned purchases (a JSON array under "owned", each
// with orderId, sku, token, packageName and accountId). Both are empty by default.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class b_2 {
    private final SharedPreferences store;
    private final Context context;
    private final j listener;

    private b_2(Context context, j listener) {
        this.context = context;
        this.listener = listener;
        this.store = context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    /** newBuilder */
    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** startConnection: OK when the Play Store is installed, else BILLING_UNAVAILABLE. */
    public void a(d_2 stateListener) {
        int code;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            code = 0;
        } catch (PackageManager.NameNotFoundException e) {
            code = 3;
        }
        stateListener.a(new f_2(code));
    }

    /** queryPurchases */
    public i.a_2 a(String skuType) {
        return new i.a_2(0, owned());
    }

    /** querySkuDetailsAsync: one SkuDetails for each requested id on sale. */
    public void a(l params, m detailsListener) {
        Set<String> onSale = store.getStringSet("onSale", new HashSet<>());
        List<k> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (onSale.contains(sku)) {
                details.add(new k(sku));
            }
        }
        detailsListener.a(new f_2(0), details);
    }

    /** launchBillingFlow: no payment is taken, so the purchase is already owned or cancelled. */
    public void a(Activity activity, e_2 params) {
        int code = 1;
        for (i purchase : owned()) {
            if (purchase.g().equals(params.skuDetails.a())) {
                code = 7;
            }
        }
        listener.onPurchasesUpdated(new f_2(code), null);
    }

    /** consumeAsync: removes the owned purchase with that token. */
    public void a(g params, h consumeListener) {
        int code = 8;
        JSONArray kept = new JSONArray();
        for (i purchase : owned()) {
            if (code == 8 && purchase.e().equals(params.purchaseToken)) {
                code = 0;
            } else {
                kept.put(purchase.json);
            }
        }
        store.edit().putString("owned", kept.toString()).commit();
        consumeListener.a(new f_2(code), params.purchaseToken);
    }

    private List<i> owned() {
        List<i> purchases = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(store.getString("owned", "[]"));
            for (int n = 0; n < array.length(); n++) {
                purchases.add(new i(array.getJSONObject(n)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return purchases;
    }

    /** BillingClient.Builder */
    public static class a_2 {
        private final Context context;
        private j listener;

        a_2(Context context) {
            this.context = context;
        }

        /** enablePendingPurchases */
        public a_2 b() {
            return this;
        }

        /** setListener */
        public a_2 a(j listener) {
            this.listener = listener;
            return this;
        }

        /** build */
        public b_2 a() {
            return new b_2(context, listener);
        }
    }
}
