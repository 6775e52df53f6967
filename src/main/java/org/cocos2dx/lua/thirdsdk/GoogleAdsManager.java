/*
 * Loads and shows a single rewarded ad. ThirdActivity receives "success" or "fail" under code
 * 65543 for the load and under code 65544 for the show. initGoogleAds must run before
 * createAndLoadRewardedAd, because the ad is built with the stored mContext. showRewardedVideo
 * must come after the load, because it uses the ad object the load created. isGoogleAdsRewarded
 * links the two callbacks of one show: a(rewardItem) sets it, and the no-argument a() reads it and
 * reports.
 */
package org.cocos2dx.lua.thirdsdk;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.d0.b_2;
import com.google.android.gms.ads.d0.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.o;
import com.google.android.gms.ads.z.c_2;

public class GoogleAdsManager {

    /**
     * Static, and cleared only after a "success" report, so a reward flagged during one show stays
     * set until a later show reports it.
     */
    private static boolean isGoogleAdsRewarded;

    private static GoogleAdsManager mInstance;

    private Context mContext;

    private b_2 mRewardedAd = null;

    public static GoogleAdsManager getInstance() {
        if(mInstance == null) {
            mInstance = new GoogleAdsManager();
        }

        return mInstance;
    }

    void createAndLoadRewardedAd() {
        // Each call builds a new ad object and replaces the previous one.
        mRewardedAd = new b_2(mContext, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        d_2 adLoadCallback = new d_2() {
            @Override
            public void a() {
                ThirdActivity.getInstance().sendHandlerMsg("success", 65543);
            }

            @Override
            public void a(int errorCode) {
                ThirdActivity.getInstance().sendHandlerMsg("fail", 65543);
            }
        };

        e_2 adRequest = new e_2.a_2().a();
        mRewardedAd.a(adRequest, adLoadCallback);
    }

    void initGoogleAds(Context context) {
        mContext = context;

        // The status from initialization is ignored, and nothing is sent to ThirdActivity.
        o.a(mContext, new c_2() {
            @Override
            public void a(com.google.android.gms.ads.z.b_2 status) {
            }
        });
    }

    void showRewardedVideo() {
        // mRewardedAd starts as null, so createAndLoadRewardedAd must have run first. When a()
        // returns false, nothing is shown and nothing is reported.
        if (mRewardedAd.a()) {
            com.google.android.gms.ads.d0.c_2 adCallback = new com.google.android.gms.ads.d0.c_2() {
                @Override
                public void a() {
                    // Example: if a(rewardItem) fires during the show, this reports "success" and
                    // clears the flag. If it does not fire, this reports "fail".
                    if (isGoogleAdsRewarded) {
                        ThirdActivity.getInstance().sendHandlerMsg("success", 65544);
                        isGoogleAdsRewarded = false;
                    }
                    else {
                        ThirdActivity.getInstance().sendHandlerMsg("fail", 65544);
                    }
                }

                @Override
                public void b() {
                }

                @Override
                public void a(com.google.android.gms.ads.d0.a_2 rewardItem) {
                    isGoogleAdsRewarded = true;
                }

                @Override
                public void a(int errorCode) {
                }
            };
            mRewardedAd.a((Activity) mContext, adCallback);
        }
    }
}
