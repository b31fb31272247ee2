// Stand-in for Google AdMob (play-services-ads): what a rewarded video gives.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
