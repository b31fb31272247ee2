/*
 * Keeps one rewarded video ad loaded for its host and plays it on request through
 * showRewardedVideo. When the ad reports a reward, the presenter adds coins to the stored progress
 * and calls back showReward, which opens a success dialog. Closing the ad starts loading the next
 * one. The ad object follows the fragment's pause, resume and destroy, and the presenter holds
 * this view only between onAttach and onDetach.
 */
package com.cynolor.travelquizph.presentation.rewardedvideoad

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.cynolor.travelquizph.presentation.successdialog.SuccessDialogFragment
import com.cynolor.travelquizph.utils.ConnectivityHelper
import com.cynolor.travelquizph.utils.VIDEO_AD_REWARD

class RewardedVideoAdFragment : Fragment(), RewardedVideoAdListener,
    RewardedVideoAdContract.View {

    private lateinit var rewardedVideoAd: RewardedVideoAd

    private val presenter = RewardedVideoAdPresenter()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A retained fragment skips onCreate and onDestroy across configuration changes, so the ad
        // is not re-initialized or destroyed on rotation.
        retainInstance = true

        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000")

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
        rewardedVideoAd.rewardedVideoAdListener = this
        loadRewardedVideoAd()

    }

    override fun onPause() {
        super.onPause()
        rewardedVideoAd.pause(context)
    }

    override fun onResume() {
        super.onResume()
        rewardedVideoAd.resume(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedVideoAd.destroy(context)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun showReward() {
        val bundle = Bundle()
        bundle.putString("type", "coins")
        bundle.putInt("quantity", VIDEO_AD_REWARD)

        val successDialog = SuccessDialogFragment()
        successDialog.arguments = bundle

        // The reward can arrive while the ad covers the activity, after its state was saved.
        activity!!.supportFragmentManager.beginTransaction().add(successDialog, "purchasesuccessdialog").commitAllowingStateLoss()
    }

    override fun onRewardedVideoAdLoaded() {}

    override fun onRewardedVideoAdOpened() {}

    override fun onRewardedVideoStarted() {}

    override fun onRewardedVideoAdClosed() {
        loadRewardedVideoAd()
    }

    override fun onRewarded(reward: RewardItem?) {
        // The amount in the RewardItem is not read; a fixed VIDEO_AD_REWARD is always credited.
        presenter.updateCoins(VIDEO_AD_REWARD)
    }

    override fun onRewardedVideoAdLeftApplication() {}

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        try {
            // A failed load is retried only while a network is connected; if the fragment is
            // detached, context!! throws, and the exception is only logged.
            if (ConnectivityHelper.isConnectedToNetwork(context!!)) {
                loadRewardedVideoAd()
            }
        } catch (e: Exception) {
            Log.e("Rewarded video ad log", "error")
        }
    }

    override fun onRewardedVideoCompleted() {}

    fun loadRewardedVideoAd() {
        // Skipping when an ad is already loaded lets onCreate, onRewardedVideoAdClosed and failure
        // retries all call this without discarding a ready ad.
        if (!rewardedVideoAd.isLoaded) {
            rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build())
        }
    }

    fun showRewardedVideo() {
        // With no ad loaded, nothing plays, and the user only sees a connection hint.
        if (rewardedVideoAd.isLoaded)
            rewardedVideoAd.show()
        else {
            Toast.makeText(context, "Please check your internet connection.",
                Toast.LENGTH_SHORT).show()
        }
    }

}
