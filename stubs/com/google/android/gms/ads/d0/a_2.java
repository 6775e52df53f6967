// Stand-in for the Mobile Ads SDK's RewardItem.
package com.google.android.gms.ads.d0;

public class a_2 {
}
