// Stand-in for Google AdMob (play-services-ads), which no registry here serves: the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {
        Log.d("MobileAds", "initialized");
    }

    public static void initialize(Context context, String applicationId) {
        Log.d("MobileAds", "initialized for " + applicationId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
