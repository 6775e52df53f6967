// Stand-in for Google Play Billing's BillingClientStateListener.
package com.android.billingclient.api;

public interface d_2 {
    /** onBillingServiceDisconnected */
    void a();

    /** onBillingSetupFinished */
    void a(f_2 result);
}
