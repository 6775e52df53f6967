// Stand-in for Google Play Billing's SkuDetailsResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void a(f_2 billingResult, List<k> skuDetailsList);
}
