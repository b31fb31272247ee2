/*
 * Keeps one Google Mobile Ads interstitial ready to show from a fragment. onCreate starts the ads
 * SDK, creates the ad and starts the first load. Each close of an ad, and each show request
 * without a loaded ad, triggers another load.
 */
package com.cynolor.travelquizph.presentation.interstitialad

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

/**
 * A simple [Fragment] subclass.
 */
class InterstitialAdFragment : Fragment() {

    /**
     * Created in onCreate, so showInterstitial and loadInterstitialAd must only run after it.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val APP_ID = "YOUR_ADMOB_APP_ID"
        MobileAds.initialize(activity as Context, APP_ID)

        interstitialAd = InterstitialAd(activity as Context)
        val AD_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"
        interstitialAd!!.setAdUnitId(AD_UNIT_ID)
        interstitialAd!!.setAdListener(object: AdListener(){
            // Fetches the next ad as soon as one is dismissed, so a later showInterstitial can
            // display it at once.
            override fun onAdClosed() {
                loadInterstitialAd()
            }
        })

        loadInterstitialAd()
    }

    fun showInterstitial() {
        if (interstitialAd?.isLoaded == true) {
            interstitialAd!!.setImmersiveMode(true)
            interstitialAd!!.show()
        }else{
            loadInterstitialAd()
        }
    }

    fun loadInterstitialAd(){
        // Skips the request when a load is pending or an ad is already loaded, so repeated calls
        // never stack requests.
        if(interstitialAd!!.isLoading || interstitialAd!!.isLoaded){

        }else {
            val adRequest = AdRequest.Builder().build()
            interstitialAd!!.loadAd(adRequest)
        }
    }

}
