// Stand-in for Google Mobile Ads' MobileAds entry point (not served by any registry here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static RewardedVideoAd rewardedVideoAd;

    /**
     * Does nothing here; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }

    /** The rewarded video ad is one object for the app. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd();
        return rewardedVideoAd;
    }
}
