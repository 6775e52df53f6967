// Stand-in for the Mobile Ads SDK's RewardedAdLoadCallback.
package com.google.android.gms.ads.d0;

public interface d_2 {
    /** onRewardedAdLoaded */
    void a();

    /** onRewardedAdFailedToLoad */
    void a(int errorCode);
}
