// Stand-in for Google AdMob (play-services-ads): the interstitial's listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
