/*
 * Runs the game's start screen as the view half of a presenter pair: button taps go to
 * StartScreenPresenter, and the presenter calls back into the show and goTo methods here to open
 * dialogs or switch fragments. The presenter is attached in onAttach and detached in onDetach, so
 * view callbacks only work while the fragment is attached. Play and Badges are gated on the
 * "startup" image download: if it has finished the tap goes through, otherwise an offline device
 * gets the connectivity check and an online one gets the download dialog. Each custom dialog is
 * inflated from a layout, wired with click handlers, then passed to DialogHelper.loadDialog to be
 * shown.
 */
package com.cynolor.travelquizph.presentation.startscreen

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.cynolor.travelquizph.R
import com.cynolor.travelquizph.presentation.badges.BadgesFragment
import com.cynolor.travelquizph.presentation.downloadimageassets.DownloadImageAssetsDialogFragment
import com.cynolor.travelquizph.presentation.mapislands.MapIslandsFragment
import com.cynolor.travelquizph.utils.ConnectivityHelper
import com.cynolor.travelquizph.utils.DialogHelper
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.utils.NotificationHelper
import com.cynolor.travelquizph.widgets.AnimatedImageView
import com.cynolor.travelquizph.widgets.DefaultTextView

class StartScreenFragment: Fragment(), StartScreenContract.View {

    /**
     * One presenter per fragment instance, created with the fragment; its view reference is only
     * valid between onAttach and onDetach.
     */
    private val presenter : StartScreenPresenter = StartScreenPresenter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching here, before onViewCreated, ensures the presenter already has its view when
        // initializeGame and the button handlers call back.
        presenter.attachView(this)
    }

    /**
     * Inflated without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(
            R.layout.fragment_start_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs every time the view is created, including when the fragment is shown again from the
        // back stack.
        presenter.initializeGame(context!!)

        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.rotate)
        // fillAfter keeps the final rotation transform on the sun image instead of snapping back
        // when the animation ends.
        animation.fillAfter = true
        requireView().findViewById<SimpleDraweeView>(R.id.imgSun).startAnimation(animation)

        requireView().findViewById<AnimatedImageView>(R.id.btnPlay).setOnTouchAnimation {
            presenter.playSound(context!!, "sounds/sound_button.mp3")

            // Connectivity is read on every tap, but it only matters when the download has not
            // finished.
            val isConnected = ConnectivityHelper.isConnectedToNetwork(context!!)

            //Start the alarm notification on click play
            val isDownloadFinish = presenter.isDownloadFinish("startup")
            // Example: download finished leads to alarm plus onPlayClick; unfinished and offline
            // leads to onCheckConnectivity; unfinished and online opens the download dialog.
            if (isDownloadFinish) {
                // The alarm notification is scheduled only once the startup assets are available
                // and play actually starts.
                NotificationHelper.setAlarmNotif(context!!)

                presenter.onPlayClick()
            } else {
                if (!isConnected) {
                    presenter.onCheckConnectivity()
                } else {
                    showDownloadImageAssetsDialog()
                }
            }
        }

        requireView().findViewById<AnimatedImageView>(R.id.btnSettings).setOnTouchAnimation {
            presenter.onSettingClick()
        }

        requireView().findViewById<AnimatedImageView>(R.id.btnBadges).setOnTouchAnimation {
            presenter.playSound(context!!, "sounds/sound_button.mp3")

            val isConnected = ConnectivityHelper.isConnectedToNetwork(context!!)

            // Same gate as Play, but no alarm is scheduled before opening badges.
            val isDownloadFinish = presenter.isDownloadFinish("startup")
            if (isDownloadFinish) {
                presenter.onBadgesClick()
            } else {
                if (!isConnected) {
                    presenter.onCheckConnectivity()
                } else {
                    showDownloadImageAssetsDialog()
                }
            }
        }

        requireView().findViewById<AnimatedImageView>(R.id.btnAbout).setOnTouchAnimation {
            presenter.onAboutClick()
        }

        requireView().findViewById<AnimatedImageView>(R.id.btnExit).setOnTouchAnimation {
            presenter.onExitClick()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the presenter's view reference so it does not call back into a detached fragment.
        presenter.detachView()
    }

    override fun showToastMessage(message: String) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Intentionally empty; the start screen layout needs no extra setup when the presenter asks
     * for it.
     */
    override fun showStartScreen() {
    }

    override fun showSettingsDialog() {
        presenter.playSound(context!!, "sounds/sound_card_open.mp3")

        val inflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.dialog_settings, null)
        val dialog: Dialog = Dialog(context!!)

        //Widgets
        val txtTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val btnReset: AnimatedImageView = dialogView.findViewById(R.id.btn_reset)
        val btnSound: AnimatedImageView = dialogView.findViewById(R.id.btn_sound)
        val btnClose: AnimatedImageView = dialogView.findViewById(R.id.btnDialogClose)

        // Sets the sound button icons to the current sound state before the dialog is shown.
        setSoundDrawables(btnSound)

        //region Button Reset click
        btnReset.setOnTouchAnimation {
            presenter.onResetClick()

            // Dismissed right after the presenter handles reset, so the settings dialog does not
            // stay open behind whatever the presenter shows next.
            dialog.dismiss()
        }
        //endregion

        //region Button Sound Settings click
        setSoundDrawables(btnSound)
        btnSound.setOnTouchAnimation {
            // The state is toggled first so the drawables and the toast below reflect the new
            // setting, not the old one.
            presenter.updateSoundState()
            presenter.playSound(context!!, "sounds/sound_button.mp3")

            setSoundDrawables(btnSound)

            if (presenter.getSoundState()) {
                showToastMessage("Sounds are enabled.")
            } else {
                showToastMessage("Sounds are disabled.")
            }
        }
        //endregion

        //region Button close click
        btnClose.setOnTouchAnimation {
            presenter.playSound(context!!, "sounds/sound_card_close.mp3")

            dialog.dismiss()
        }
        //endregion

        //Load dialog with its features
        DialogHelper.loadDialog(activity as Activity, dialogView, dialog,
                txtTitle, "SETTINGS", false)
    }

    /**
     * Replaces the placeholder and both the default and pressed drawables, so the button shows the
     * right icon both at rest and while pressed.
     */
    private fun setSoundDrawables(btnSound: AnimatedImageView) {
        if (presenter.getSoundState()) {
            btnSound.hierarchy.setPlaceholderImage(R.drawable.btn_sound_on_default)
            btnSound.setDefaultDrawable(R.drawable.btn_sound_on_default)
            btnSound.setPressedDrawable(R.drawable.btn_sound_on_pressed)
        } else {
            btnSound.hierarchy.setPlaceholderImage(R.drawable.btn_sound_off_default)
            btnSound.setDefaultDrawable(R.drawable.btn_sound_off_default)
            btnSound.setPressedDrawable(R.drawable.btn_sound_off_pressed)
        }
    }

    override fun showResetGameDialog() {
        presenter.playSound(context!!, "sounds/sound_card_open.mp3")

        val inflater = LayoutInflater.from(context)
        // Uses the same dialog_prompt layout as the exit dialog; only the two text lines, the
        // title and the Yes action differ.
        val dialogView: View = inflater.inflate(R.layout.dialog_prompt, null)
        val dialog: Dialog = Dialog(context!!)

        //Widgets
        val txtTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val txtLine1: TextView = dialogView.findViewById(R.id.txtDialogState1)
        val txtLine2: TextView = dialogView.findViewById(R.id.txtDialogState2)
        val btnYes: AnimatedImageView = dialogView.findViewById(R.id.btnConfirm)
        val btnNo: AnimatedImageView = dialogView.findViewById(R.id.btnCancel)

        txtLine1.text = "Do you want to reset the game?"
        txtLine2.text = "Your progress will be deleted."

        //region Button Yes click
        btnYes.setOnTouchAnimation {
            presenter.playSound(context!!, "sounds/sound_card_close.mp3")
            // Progress is cleared before the confirmation toast, so the message appears only after
            // resetGameProgress returns.
            presenter.resetGameProgress(context!!)

            showToastMessage("Game was reset.")
            dialog.dismiss()
        }
        //endregion

        //region Button No click
        btnNo.setOnTouchAnimation {
            presenter.playSound(context!!, "sounds/sound_card_close.mp3")

            dialog.dismiss()
        }
        //endregion

        //Load dialog with its features
        DialogHelper.loadDialog(activity as Activity, dialogView, dialog,
                txtTitle, "RESET GAME?", false)
    }

    override fun showAboutDialog() {
        presenter.playSound(context!!, "sounds/sound_card_open.mp3")

        val inflater = LayoutInflater.from(context)
        // The about dialog uses plain click listeners rather than touch animations and has no
        // close button; it closes through cancel.
        val dialogView: View = inflater.inflate(R.layout.dialog_about, null)
        val dialog: Dialog = Dialog(context!!)

        //Widgets
        val logoView: ImageView = dialogView.findViewById(R.id.rod_apps_logo)
        val btnFacebook : ImageView = dialogView.findViewById(R.id.btnFacebook)
        val btnInstagram : ImageView = dialogView.findViewById(R.id.btnInstagram)
        val btnTwitter : ImageView = dialogView.findViewById(R.id.btnTwitter)
        val txtVersion: DefaultTextView = dialogView.findViewById(R.id.txtAppVersion)

        txtVersion.text = "version 1.0.12"

        //region Logo View click
        logoView.setOnClickListener {
            val url = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"
            // An implicit ACTION_VIEW intent, so any installed app that can open the URL may
            // handle it.
            val i = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }

            startActivity(i)
        }
        //endregion

        //region Facebook click
        btnFacebook.setOnClickListener {
            //region Opens fb page in app
            val urlFb = "fb://page/000000000000000"
            var i = Intent(Intent.ACTION_VIEW, Uri.parse(urlFb))
            // Limiting the intent to the app's package makes it resolve only when that app is
            // installed.
            i.`package` = "com.facebook.katana"
            // If no installed activity matches the package-limited intent, a new intent without a
            // package opens the web URL in any browser.
            if (isIntentAvailable(context!!, i)) {
                startActivity(i)
            } else {
                val url = "https://www.facebook.com/example.studio"
                i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(i)
            }
            //endregion
        }
        //endregion

        //region Instagram click
        btnInstagram.setOnClickListener {
            //region Opens Instagram page in app
            val urlInstagram = "http://instagram.com/_u/example.studio"
            var i = Intent(Intent.ACTION_VIEW, Uri.parse(urlInstagram))
            // Same pattern as Facebook: prefer the installed app and fall back to an unrestricted
            // intent.
            i.`package` = "com.instagram.android"
            if (isIntentAvailable(context!!, i)) {
                startActivity(i)
            } else {
                val url = "http://instagram.com/_u/example.studio"
                i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(i)
            }
            //endregion
        }
        //endregion

        //region Twitter click
        btnTwitter.setOnClickListener {
            //region Opens Twitter page in app
            val urlTwitter = "https://twitter.com/example_studio"
            var i = Intent(Intent.ACTION_VIEW, Uri.parse(urlTwitter))
            // Same pattern again: try the installed app first, then fall back to any handler for
            // the web URL.
            i.`package` = "com.twitter.android"
            if (isIntentAvailable(context!!, i)) {
                startActivity(i)
            } else {
                val url = "https://twitter.com/example_studio"
                i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(i)
            }
            //endregion
        }
        //endregion

        //Load dialog with its features
        DialogHelper.loadDialog(activity as Activity, dialogView, dialog,
                null, null, true)

        //Play sound on cancel
        dialog.setOnCancelListener {
            // The cancel listener fires for back presses and outside taps but not for dismiss(),
            // so the close sound plays only when the dialog is cancelled.
            presenter.playSound(context!!, "sounds/sound_card_close.mp3")
        }
    }

    override fun showExitDialog() {
        presenter.playSound(context!!, "sounds/sound_card_open.mp3")

        val inflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.dialog_prompt, null)
        val dialog: Dialog = Dialog(context!!)

        //Widgets
        val txtTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val txtLine1: TextView = dialogView.findViewById(R.id.txtDialogState1)
        val txtLine2: TextView = dialogView.findViewById(R.id.txtDialogState2)
        val btnYes: AnimatedImageView = dialogView.findViewById(R.id.btnConfirm)
        val btnNo: AnimatedImageView = dialogView.findViewById(R.id.btnCancel)

        // Text comes from string resources here, while the reset dialog sets literal text.
        txtLine1.text = getString(R.string.exit_dialog_line1)
        txtLine2.text = getString(R.string.exit_dialog_line2)

        //region Button Yes click
        btnYes.setOnTouchAnimation {
            // Finishes the hosting activity, closing the whole screen, without playing a sound or
            // dismissing the dialog first.
            activity!!.finish()
        }
        //endregion

        //region Button No click
        btnNo.setOnTouchAnimation {
            presenter.playSound(context!!, "sounds/sound_card_close.mp3")

            dialog.dismiss()
        }
        //endregion

        //Load dialog with its features
        DialogHelper.loadDialog(activity as Activity, dialogView, dialog,
                txtTitle, "EXIT GAME?", false)
    }

    override fun goToIslandsFragment() {
        // Passes the tag "mapislands" with the new fragment to the replace helper.
        FragmentHelper.replaceFragmentEnter(activity!!,
                MapIslandsFragment(), "mapislands")
    }

    override fun goToBadgesFragment() {
        FragmentHelper.replaceFragmentEnter(activity!!,
                BadgesFragment(), "badges")
    }

    override fun showDownloadImageAssetsDialog() {
        val bundle = Bundle()
        // The "startup" category must match the key that isDownloadFinish checks, or Play and
        // Badges would keep showing this dialog.
        bundle.putString("category", "startup")

        val downloadImageAssetsDialogFragment = DownloadImageAssetsDialogFragment()
        downloadImageAssetsDialogFragment.arguments = bundle

        // Shown through the activity's fragment manager under the tag "downloaddialog", so it is
        // managed as a DialogFragment.
        downloadImageAssetsDialogFragment.show(activity!!.supportFragmentManager, "downloaddialog")
    }

    override fun showNoConnectionDialog() {
        // No open sound is played here, unlike the other custom dialogs.
        val inflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.dialog_notice, null)
        val dialog = Dialog(context!!)

        //Widgets
        val txtTitle: TextView = dialogView.findViewById(R.id.txtDialogTitle)
        val txtNotice: TextView = dialogView.findViewById(R.id.txtDialogNotice)
        val lottieNoConnection: LottieAnimationView = dialogView.findViewById(R.id.lottieAnimViewNoConnection)
        val btnClose: AnimatedImageView = dialogView.findViewById(R.id.btnNoticeClose)

        txtNotice.text = "Please turn on your\ninternet connection."

        // The animation view's visibility is set explicitly here, so this dialog shows it on
        // screen.
        lottieNoConnection.visibility = View.VISIBLE

        //region Button close click
        btnClose.setOnTouchAnimation {
            dialog.dismiss()
        }
        //endregion

        //Load dialog with its features
        DialogHelper.loadDialog(activity as Activity, dialogView, dialog,
                txtTitle, "NO CONNECTION", false)
    }

    //Checks whether any installed activity can handle the intent
    private fun isIntentAvailable(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        // MATCH_DEFAULT_ONLY keeps only activities with the default category, which startActivity
        // needs to resolve an implicit intent; an empty list makes this return false.
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }
}
