// Stand-in for Google Play Billing's ConsumeResponseListener.
package com.android.billingclient.api;

public interface h {
    void a(f_2 billingResult, String purchaseToken);
}
