/*
 * Hosts the game's fragments and connects ads, crash reporting, social sharing and connectivity
 * handling. onCreate adds the two non-UI ad fragments and the start screen, and prepares the
 * Facebook and Twitter clients. onResume and onPause register and unregister the connectivity
 * receiver together with its static listener. Successful Facebook shares and Twitter composer
 * uploads credit SHARE_REWARD coins through FreeCoinsPresenter and record that the share happened.
 * onActivityResult passes results to both SDK clients, and that is how their callbacks fire.
 */
package com.cynolor.travelquizph

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.crashlytics.android.Crashlytics
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.ads.MobileAds
import com.cynolor.travelquizph.presentation.freecoins.EventListener
import com.cynolor.travelquizph.presentation.freecoins.FreeCoinsPresenter
import com.cynolor.travelquizph.presentation.interstitialad.InterstitialAdFragment
import com.cynolor.travelquizph.presentation.rewardedvideoad.RewardedVideoAdFragment
import com.cynolor.travelquizph.presentation.startscreen.StartScreenFragment
import com.cynolor.travelquizph.presentation.successdialog.SuccessDialogFragment
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.utils.NotificationHelper
import com.cynolor.travelquizph.utils.SHARE_REWARD
import com.cynolor.travelquizph.utils.WindowConfig
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import com.twitter.sdk.android.tweetcomposer.TweetComposer

import io.fabric.sdk.android.Fabric

class MainActivity : AppCompatActivity(), EventListener, ConnectivityChangeReceiver.ConnectivityReceiverListener{

    private lateinit var callbackManager: CallbackManager
    private lateinit var shareDialog: ShareDialog


    private lateinit var client: TwitterAuthClient

    private val presenter = FreeCoinsPresenter()

    /**
     * A single instance is kept so the exact object registered in onResume is the one unregistered
     * in onPause.
     */
    private val connectivityReceiver = ConnectivityChangeReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is already in effect when the window is
        // created.
        setTheme(R.style.SplashTheme)
        super.onCreate(savedInstanceState)

        // Initialize mobile ads
        MobileAds.initialize(this)

        // Initialize Fabric
        Fabric.with(this, Crashlytics())


        // Setup window
        WindowConfig.setupWindowToFullscreen(this)
        WindowConfig.setupMainWindowDisplayMode(this)

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_main)
        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores them and adding again would duplicate them. The tags must match the lookups in
        // onNetworkConnectionChanged.
        if(savedInstanceState == null){
            FragmentHelper.addNonUiFragment(this, RewardedVideoAdFragment(), "rewardedvideoad")
            FragmentHelper.addNonUiFragment(this, InterstitialAdFragment(), "interstistialad")
            FragmentHelper.replaceFragmentEnter(this, StartScreenFragment(), "startscreen")
        }

        // Both lateinit clients are set here, before any onActivityResult call can reach them.
        setupFacebookSharing()
        client = TwitterAuthClient()
    }

    override fun onResume() {
        super.onResume()
        NotificationHelper.cancelNotification(this)
        // Registration here and unregistration in onPause stay paired; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(connectivityReceiver, IntentFilter(CONNECTIVITY_ACTION))
        ConnectivityChangeReceiver.connectivityReceiverListener = this
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(connectivityReceiver)
        // Clearing the static listener keeps the companion object from holding a paused activity.
        ConnectivityChangeReceiver.connectivityReceiverListener = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result goes to both clients, so whichever flow opened the external activity can
        // deliver its callback.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        client.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupFacebookSharing(){
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        // Only onSuccess grants the reward: it credits SHARE_REWARD coins, shows the dialog and
        // marks the Facebook share as done. Cancel and error just show a toast.
        shareDialog.registerCallback(callbackManager, object: FacebookCallback<Sharer.Result>{
            override fun onSuccess(result: Sharer.Result) {
                presenter.updateCoins(SHARE_REWARD)
                showRewardsDialog()
                presenter.updateHasSharedOnFacebook()

            }

            override fun onCancel() {
                Toast.makeText(baseContext, "Sharing cancelled. You didn't earn the reward.", Toast.LENGTH_SHORT).show()
            }

            override fun onError(error: FacebookException) {
                Toast.makeText(baseContext, "Error sharing content.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onClickTwitterListener() {
        // The composer opens only after authorization succeeds, so an active session exists when
        // showTweetComposer reads it.
        client.authorize(this, object: Callback<TwitterSession>(){
            override fun success(result: Result<TwitterSession>?) {
                Toast.makeText(baseContext, "Login success.", Toast.LENGTH_SHORT).show()
                showTweetComposer()
            }

            override fun failure(exception: TwitterException?) {
                Toast.makeText(baseContext, "Login failed.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showTweetComposer(){
        val session = TwitterCore.getInstance().sessionManager.activeSession
        // The composer is built with the session from the just-completed authorization, the store
        // link as text and one hashtag.
        val intent = ComposerActivity.Builder(this)
            .session(session)
            .text("https://play.google.com/store/apps/details?id=com.cynolor.travelquizph")
            .hashtags("#TravelQuizPH")
            .createIntent()
        startActivity(intent)
    }

    /**
     * Handles tweet composer result broadcasts by their action string, using its own
     * FreeCoinsPresenter rather than the activity's. On upload success it credits SHARE_REWARD
     * coins and records the tweet; cancel and failure only show a toast.
     */
    class MyResultReceiver: BroadcastReceiver() {
        private val presenter = FreeCoinsPresenter()
        private val mainActivity = MainActivity()
        override fun onReceive(context: Context?, intent: Intent?) {
            Toast.makeText(context, "${intent?.action}", Toast.LENGTH_SHORT).show()

            Log.d("onReceiveResult", "${intent?.action}")
            // An action that matches none of the three strings does nothing.
            when(intent!!.action){
                "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS" -> {
                    presenter.updateCoins(SHARE_REWARD)
                    Toast.makeText(context, "You receive +50 coins.", Toast.LENGTH_SHORT).show()
                    presenter.updateHasTweetedOnTwitter()
                }
                "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL" -> {
                    Toast.makeText(context, "Sharing cancelled. You didn't earn the reward.",
                        Toast.LENGTH_SHORT).show()
                }
                "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE" -> {
                    Toast.makeText(context, "There was a problem tweeting right now. Try again later.",
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun showTwitterAppComposer(){
        // Opens a composer through TweetComposer with only the store link, with no session or
        // hashtag.
        TweetComposer.Builder(this)
            .text("https://play.google.com/store/apps/details?id=com.cynolor.travelquizph")
            .show()
    }

    private fun showRewardsDialog(){
        // SuccessDialogFragment receives its content through arguments: "type" set to "coins" and
        // "quantity" set to SHARE_REWARD.
        val args = Bundle()
        args.putString("type", "coins")
        args.putInt("quantity", SHARE_REWARD)
        val dialog  = SuccessDialogFragment()
        dialog.arguments = args
        dialog.show(supportFragmentManager, "purchasesuccessdialog")
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // On reconnect, both ad fragments are found by the tags given in onCreate and told to load
        // an ad; when offline only a toast is shown.
        if(isConnected){
            (supportFragmentManager.findFragmentByTag("rewardedvideoad") as RewardedVideoAdFragment).loadRewardedVideoAd()
            (supportFragmentManager.findFragmentByTag("interstistialad") as InterstitialAdFragment).loadInterstitialAd()
        }
        else
            Toast.makeText(baseContext, "Your are offline.", Toast.LENGTH_SHORT).show()
    }
}
