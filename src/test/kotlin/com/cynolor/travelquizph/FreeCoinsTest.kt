/*
 * Tests the free-coins dialog, reached from the store or from a quiz's not-enough-coins dialog.
 * The Facebook share and the tweet each give 50 coins once, and cancelled or failed attempts give
 * nothing. A rewarded video gives 25 while an ad is loaded, even when the reward arrives while the
 * game is stopped. The SDK activities run under Robolectric, and their results are handed back to
 * MainActivity.
 */
package com.cynolor.travelquizph

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.presentation.quiz.QuizFragment
import com.cynolor.travelquizph.presentation.rewardedvideoad.RewardedVideoAdFragment
import com.cynolor.travelquizph.utils.FragmentHelper
import com.facebook.FacebookActivity
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Looks up a dialog fragment by tag and returns its view; it throws if no such fragment or view
 * exists.
 */
fun dialogView(activity: MainActivity, tag: String) =
    (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

/** Islands map, its shop, the store's free-coins button: the free-coins dialog's view. */
fun HostTest.openFreeCoins(activity: MainActivity): View {
    // From the start screen, Play leads to the islands map first; on the map the shop button is
    // already there.
    if (activity.findViewById<View>(R.id.btnShop) == null) touch(activity.findViewById(R.id.btnPlay))
    activity.findViewById<View>(R.id.btnShop).performClick()
    idle()
    touch(dialogView(activity, "storedialog").findViewById(R.id.btnBuyFreeCoins))
    return dialogView(activity, "freecoinsdialog")
}

/** Free coins from the store or "not enough coins": Facebook share, tweet and rewarded video. */
@RunWith(RobolectricTestRunner::class)
class FreeCoinsTest : HostTest() {

    /**
     * Read anew on each access, so every assertion sees the latest saved row.
     */
    private val progress get() = GameProgressDL.getInstance().getLast()

    private fun startWithImages(): MainActivity {
        val activity = startApp()
        imagesInPlace()
        // Android grants the manifest's normal permissions at install; the Facebook SDK checks INTERNET.
        shadowOf(activity.application).grantPermissions(Manifest.permission.INTERNET)
        return activity
    }

    /**
     * Searches the view tree depth-first in child order. A child of the wanted type wins;
     * otherwise its own children are searched before the next sibling. Returns null when nothing
     * matches.
     */
    private fun <T : View> ViewGroup.find(type: Class<T>): T? =
        (0 until childCount).map { getChildAt(it) }.firstNotNullOfOrNull {
            if (type.isInstance(it)) type.cast(it) else (it as? ViewGroup)?.find(type)
        }

    /**
     * Taps Facebook, runs the SDK's FacebookActivity with the intent the share dialog started, lets
     * the player act in its web dialog and hands the activity's result back to MainActivity.
     */
    private fun shareOnFacebook(activity: MainActivity, act: (web: ViewGroup, webView: WebView) -> Unit) {
        touch(openFreeCoins(activity).findViewById(R.id.btnFreeFacebook))
        // Taking the started intent consumes it, so a later check for null means nothing new was
        // started.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        // The intent that the share dialog started is run in a real FacebookActivity, so its web
        // dialog appears.
        val facebook = Robolectric.buildActivity(FacebookActivity::class.java, started.intent).setup().get()
        idle()
        val web = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        val webView = web.find(WebView::class.java)!!
        // The web view must have loaded the feed dialog.
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("/dialog/feed?"))
        act(web, webView)
        idle()
        // The act must end the Facebook activity, whose result code and intent then go back to
        // MainActivity.
        assertTrue(facebook.isFinishing)
        shadowOf(activity).receiveResult(started.intent, shadowOf(facebook).resultCode, shadowOf(facebook).resultIntent)
        idle()
    }

    /**
     * Feeds a redirect URL to the web view's client as if the server had sent it; the success
     * scheme carries either a post id or an error code.
     */
    private fun redirect(webView: WebView, url: String) =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)

    @Test
    fun facebookShareGivesFiftyCoinsOnce() {
        val activity = startWithImages()
        shareOnFacebook(activity) { _, webView -> redirect(webView, "fbconnect://success?post_id=1_2") }
        // Starting from 100 coins, the share adds 50 to make 150, and the shared flag is set.
        assertEquals(150, progress.coins)
        assertTrue(progress.hasSharedOnFacebook)
        val success = dialogView(activity, "purchasesuccessdialog")
        assertEquals("+50", success.findViewById<TextView>(R.id.txtQuantityAdded).text.toString())
        touch(success.findViewById(R.id.btnOk))

        // A second share is refused with a toast, starts no activity and adds nothing.
        touch(openFreeCoins(activity).findViewById(R.id.btnFreeFacebook))
        assertEquals("You already shared on Facebook.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(150, progress.coins)
    }

    @Test
    fun cancelledOrFailedSharesGiveNothing() {
        val activity = startWithImages()
        // The web dialog's close cross, then a share the server refuses.
        shareOnFacebook(activity) { web, _ -> web.find(ImageView::class.java)!!.performClick() }
        assertEquals("Sharing cancelled. You didn't earn the reward.", ShadowToast.getTextOfLatestToast())
        shareOnFacebook(activity) { _, webView -> redirect(webView, "fbconnect://success?error_code=100&error_message=Invalid") }
        assertEquals("Error sharing content.", ShadowToast.getTextOfLatestToast())
        assertFalse(progress.hasSharedOnFacebook)

        // The tweet composer's outcomes, as Twitter Kit broadcasts them.
        for ((action, toast) in listOf("TWEET_COMPOSE_CANCEL" to "Sharing cancelled. You didn't earn the reward.",
                "UPLOAD_FAILURE" to "There was a problem tweeting right now. Try again later.")) {
            // setPackage keeps the broadcast inside the app, where each outcome is answered with
            // its toast.
            activity.sendBroadcast(Intent("com.twitter.sdk.android.tweetcomposer.$action").setPackage(activity.packageName))
            idle()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        assertFalse(progress.hasTweetedOnTwitter)
        // No flag is set, and the coins are still at the starting 100.
        assertEquals(100, progress.coins)
    }

    @Test
    fun tweetGivesFiftyCoinsOnce() {
        val activity = startWithImages()
        touch(openFreeCoins(activity).findViewById(R.id.btnFreeTwitter))
        val composer = shadowOf(activity).nextStartedActivity
        assertEquals(ComposerActivity::class.java.name, composer.component!!.className)
        // Setting up the composer activity is enough for the reward: a toast, 150 coins and the
        // tweeted flag.
        Robolectric.buildActivity(ComposerActivity::class.java, composer).setup()
        idle()
        assertEquals("You receive +50 coins.", ShadowToast.getTextOfLatestToast())
        assertEquals(150, progress.coins)
        assertTrue(progress.hasTweetedOnTwitter)

        touch(openFreeCoins(activity).findViewById(R.id.btnFreeTwitter))
        assertEquals("You already tweeted on Twitter.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun rewardedVideoFromNotEnoughCoinsGivesTwentyFiveCoinsWhileAnAdIsLoaded() {
        val activity = startWithImages()
        serveImages()
        // Zero coins, so the helper button leads to the not-enough-coins dialog.
        GameProgressDL.getInstance().updateCoins(0)
        // The quiz is opened directly for region 1.
        FragmentHelper.replaceFragmentEnter(activity, QuizFragment().apply { arguments = Bundle().apply { putInt("regionId", 1) } }, "quiz")
        idle()
        // A helper the player cannot pay for: "not enough coins", whose button opens the free coins.
        fun freeCoinsFromTheQuiz(): View {
            touch(activity.findViewById(R.id.btnShow))
            touch(dialogView(activity, "notenoughcoinsdialog").findViewById(R.id.btnReturn))
            return dialogView(activity, "freecoinsdialog")
        }
        // Offline from now on: the loaded ad still plays, but the next one cannot load.
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        touch(freeCoinsFromTheQuiz().findViewById(R.id.btnFreeWatch))
        // From 0 coins the video gives 25.
        assertEquals(25, progress.coins)
        val success = dialogView(activity, "purchasesuccessdialog")
        assertEquals("+25", success.findViewById<TextView>(R.id.txtQuantityAdded).text.toString())
        touch(success.findViewById(R.id.btnOk))

        touch(freeCoinsFromTheQuiz().findViewById(R.id.btnFreeWatch))
        // Offline, the next ad has not loaded, so there is a toast, no coins, and the free-coins
        // dialog closes.
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast())
        assertEquals(25, progress.coins)
        assertNull(activity.supportFragmentManager.findFragmentByTag("freecoinsdialog"))
    }

    @Test
    fun aRewardThatArrivesWhileTheAdCoversTheGameShowsOnReturn() {
        val activity = startWithImages()
        // The rewarded-ad fragment is already added when the app starts.
        val ad = activity.supportFragmentManager.findFragmentByTag("rewardedvideoad") as RewardedVideoAdFragment
        // The full-screen ad has stopped the game, and its state is saved, when the reward comes.
        app.pause().stop()
        // The reward arrives while the activity is stopped, and it is credited on return: 100 plus
        // 25 gives 125, with the success dialog showing +25 once the game resumes.
        ad.onRewarded(null)
        app.start().resume()
        idle()
        assertEquals(125, progress.coins)
        assertEquals("+25", dialogView(activity, "purchasesuccessdialog").findViewById<TextView>(R.id.txtQuantityAdded).text.toString())
    }
}
