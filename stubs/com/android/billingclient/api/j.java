// Stand-in for Google Play Billing's PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

public interface j {
    void onPurchasesUpdated(f_2 billingResult, List<i> purchases);
}
