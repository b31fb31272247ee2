/*
 * Shows the free-coins dialog, where the player can share on Facebook, tweet, or watch a rewarded
 * video. It owns a FreeCoinsPresenter that is attached in onAttach and detached in onDetach.
 * Button taps go to the presenter, which calls back into this view's show methods. showVideoAd,
 * showFacebookShare and showTwitterTweet each dismiss the dialog first. They then hand off to the
 * Facebook ShareDialog, the host activity's EventListener, or a RewardedVideoAdFragment found by
 * tag. The dialog also closes itself whenever it is paused.
 */
package com.cynolor.travelquizph.presentation.freecoins

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.cynolor.travelquizph.utils.DIALOG_DIM_VALUE
import com.cynolor.travelquizph.utils.SHARE_REWARD
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.presentation.rewardedvideoad.RewardedVideoAdFragment
import com.cynolor.travelquizph.presentation.successdialog.SuccessDialogFragment
import com.cynolor.travelquizph.widgets.AnimatedImageView

class FreeCoinsDialogFragment : DialogFragment(), FreeCoinsContract.View {

    private val presenter = FreeCoinsPresenter()
    /**
     * Set only when attached to an Activity, and that activity must implement EventListener or the
     * cast throws.
     */
    private var listener: EventListener? = null
    /**
     * Built in onCreate from the host activity and used by showFacebookShare.
     */
    private var shareDialog: ShareDialog? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // Attached before any view exists, so presenter callbacks work from the first tap until
        // onDetach clears the reference.
        presenter.attachView(this)

        if (context is Activity) {
            listener = context as EventListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareDialog = ShareDialog(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_free_coins, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The window starts non-focusable; the flag is cleared on a later main-loop pass.
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // A zero delay still defers the call until the current message has finished.
        Handler().postDelayed({ dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) }, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the dialog's content is set, because requestFeature fails after that.
        setupCustomDialogFragment()

        // Play sound
        presenter.playSound(context!!, "sounds/sound_card_open.mp3")

        // Facebook button event
        view.findViewById<AnimatedImageView>(R.id.btnFreeFacebook).setOnTouchAnimation {
            // The flag is read from storage on every tap, so each share button works only once per
            // saved progress.
            if (presenter.getGameProgress().hasSharedOnFacebook) {
                showToastMessage("You already shared on Facebook.")
            } else {
                presenter.onClickFacebook()
            }

            // The button sound plays in both branches, including the already-shared toast.
            presenter.playSound(context!!, "sounds/sound_button.mp3")
        }

        // Twitter button event
        view.findViewById<AnimatedImageView>(R.id.btnFreeTwitter).setOnTouchAnimation {
            if (presenter.getGameProgress().hasTweetedOnTwitter) {
                showToastMessage("You already tweeted on Twitter.")
            } else {
                presenter.onClickTwitter()
            }

            presenter.playSound(context!!, "sounds/sound_button.mp3")
        }

        // Watch Video button event
        view.findViewById<AnimatedImageView>(R.id.btnFreeWatch).setOnTouchAnimation {
            // Unlike the share buttons, the video has no one-time check.
            presenter.onClickVideo()

            presenter.playSound(context!!, "sounds/sound_button.mp3")
        }

        // Close button event
        view.findViewById<AnimatedImageView>(R.id.btnClose).setOnTouchAnimation {

            // Play sound
            presenter.playSound(context!!, "sounds/sound_card_close.mp3")

            // Dismiss dialog
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Any pause closes the dialog, including when the share dialog or the video covers the
        // activity.
        dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        // Afterwards, presenter click handlers would throw on their non-null view access.
        presenter.detachView()
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun showVideoAd() {
        dismiss()

        // A RewardedVideoAdFragment must already be added under the tag "rewardedvideoad", or the
        // cast throws.
        val rewardFrag = activity!!.supportFragmentManager
                .findFragmentByTag("rewardedvideoad") as RewardedVideoAdFragment
        rewardFrag.showRewardedVideo()
    }

    override fun showFacebookShare() {
        dismiss()

        // If link content can't be shown, the dialog is just dismissed with no message.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val content: ShareLinkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.cynolor.travelquizph"))
                    .setShareHashtag(ShareHashtag.Builder()
                            .setHashtag("#TravelQuizPH")
                            .build())
                    .build()
            shareDialog!!.show(content, ShareDialog.Mode.FEED)
        }
    }

    override fun showTwitterTweet() {
        dismiss()

        // The host activity handles the tweet itself.
        listener!!.onClickTwitterListener()
    }

    override fun showReward() {
        Toast.makeText(context, "50 rewarded", Toast.LENGTH_SHORT).show()

        // Set the parameters
        val bundle = Bundle()
        bundle.putString("type", "coins")
        // The type and quantity reach SuccessDialogFragment as its arguments.
        bundle.putInt("quantity", SHARE_REWARD)

        // Show the success purchase dialog
        val dialogFragment = SuccessDialogFragment()
        dialogFragment.arguments = bundle
        // Uses the activity's fragment manager, so the success dialog does not depend on this
        // dialog.
        dialogFragment.show(activity!!.supportFragmentManager, "purchasesuccessdialog")
    }

    private fun setupCustomDialogFragment() {
        // Setup the styles
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps are ignored, so only the close button, a pause or a
        // hand-off closes the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.window!!.setDimAmount(DIALOG_DIM_VALUE)
        // Copies the host window's system UI flags, so the dialog keeps the same system-bar state.
        dialog.window!!.decorView.systemUiVisibility = activity!!.window.decorView.systemUiVisibility
    }
}
