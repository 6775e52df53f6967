// Stand-in for the Mobile Ads SDK's RewardedAdCallback.
package com.google.android.gms.ads.d0;

public interface c_2 {
    /** onRewardedAdClosed */
    void a();

    /** onRewardedAdOpened */
    void b();

    /** onUserEarnedReward */
    void a(a_2 reward);

    /** onRewardedAdFailedToShow */
    void a(int errorCode);
}
