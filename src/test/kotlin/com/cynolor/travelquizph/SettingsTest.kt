/*
 * Exercises the start screen's settings dialog (sound toggle and reset), the about dialog's links
 * and the exit prompt, with each test starting its own app. Dialogs are read through
 * ShadowDialog's latest dialog, so every lookup refers to whichever dialog opened last, showing or
 * not. Sound state is checked three ways: the stored flag, the icon the button draws, and the
 * number of MediaPlayer instances recorded through ShadowMediaPlayer's create listener. The reset
 * test changes every seeded table first so that each reseed can be seen.
 */
package com.cynolor.travelquizph

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import com.cynolor.travelquizph.data.source.local.BadgeDL
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** The start screen's settings (sound, reset), about and exit. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : HostTest() {

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Throws if the dialog has no view with that id.
     */
    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    /** The button's background colour (left of its label) as drawn and that of the drawable it should show. */
    private fun shows(view: View, drawable: Int): Boolean {
        // The view is drawn at its laid-out size. A view with zero width or height makes
        // createBitmap throw.
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(drawn))
        val icon = BitmapFactory.decodeResource(view.resources, drawable)
        // Both points sit a twentieth of the way across and halfway down, so a view and an icon of
        // different sizes are sampled at the same relative spot. A 200×80 view is sampled at pixel
        // (10, 40).
        return drawn.getPixel(view.width / 20, view.height / 2) == icon.getPixel(icon.width / 20, icon.height / 2)
    }

    @Test
    fun soundButtonTurnsSoundsOffAndOn() {
        val activity = startApp()
        imagesInPlace()
        val players = mutableListOf<MediaPlayer>()
        // Every player the app creates is recorded, so the list size counts the sounds started.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        touch(activity.findViewById(R.id.btnSettings))
        assertEquals(1, players.size)
        val sound = dialog().findViewById<View>(R.id.btn_sound)
        // Opening settings played one sound. Checking against both icons also proves that the
        // sampled pixel tells the on and off icons apart.
        assertTrue(shows(sound, R.drawable.btn_sound_on_default) && !shows(sound, R.drawable.btn_sound_off_default))

        touch(sound)
        assertEquals("Sounds are disabled.", ShadowToast.getTextOfLatestToast())
        assertFalse(GameProgressDL.getInstance().getLast().isSoundsEnabled)
        assertTrue(shows(sound, R.drawable.btn_sound_off_default))
        // Closing, the islands map, its store and back: each would play a sound.
        touch(dialog().findViewById(R.id.btnDialogClose))
        touch(activity.findViewById(R.id.btnPlay))
        activity.findViewById<View>(R.id.btnShop).performClick()
        idle()
        touch(activity.supportFragmentManager.findFragmentByTag("storedialog")!!.requireView().findViewById(R.id.btnClose))
        activity.findViewById<View>(R.id.btnBack).performClick()
        idle()
        // With sounds off, none of the five touches above created a player, so the count is still
        // 1.
        assertEquals(1, players.size)

        touch(activity.findViewById(R.id.btnSettings))
        touch(dialog().findViewById(R.id.btn_sound))
        assertEquals("Sounds are enabled.", ShadowToast.getTextOfLatestToast())
        assertTrue(GameProgressDL.getInstance().getLast().isSoundsEnabled)
        assertTrue(shows(dialog().findViewById(R.id.btn_sound), R.drawable.btn_sound_on_default))
        // Settings was opened while sounds were off, so only the toggle that turned them back on
        // can account for the second player.
        assertEquals(2, players.size)
    }

    @Test
    fun resetAsksThenReseedsTheProgressAndKeepsTheImages() {
        val activity = startApp()
        imagesInPlace()
        val progress = GameProgressDL.getInstance()
        // Every table the reset reseeds is changed first, so each can be seen back at its seeded
        // value afterwards.
        progress.updateCoins(990)
        progress.updateCurrentRegion(3)
        RegionDL.getInstance().updateCurrentLevel(4, 1)
        BadgeDL.getInstance().updateIsUnlock(true, 1)
        QuizDL.getInstance().updateClueStatus(1, 1, true)

        touch(activity.findViewById(R.id.btnSettings))
        touch(dialog().findViewById(R.id.btn_reset))
        assertEquals("RESET GAME?", text(dialog(), R.id.txtDialogTitle))
        touch(dialog().findViewById(R.id.btnCancel))
        assertFalse(dialog().isShowing)
        // Cancel closes the prompt and leaves the 990 coins in place.
        assertEquals(990, progress.getLast().coins)

        touch(activity.findViewById(R.id.btnSettings))
        touch(dialog().findViewById(R.id.btn_reset))
        touch(dialog().findViewById(R.id.btnConfirm))
        assertEquals("Game was reset.", ShadowToast.getTextOfLatestToast())
        // A single progress row with id 1 remains, rather than a new row added after the old one.
        assertEquals(listOf(1), progress.getAll().map { it.id })
        assertEquals(100, progress.getLast().coins)
        assertEquals(1, progress.getLast().currentRegion)
        assertEquals(1, RegionDL.getInstance().get(1).currentLevel)
        assertEquals(18, BadgeDL.getInstance().getAll().size)
        assertFalse(BadgeDL.getInstance().getByRegionId(1).isUnlock)
        assertEquals(270, QuizDL.getInstance().getAll().size)
        assertFalse(QuizDL.getInstance().get(1).isFirstClueUnlocked)
        // Downloaded flags survive the reset, so the images are not fetched again.
        assertTrue(ImageAssetDL.getInstance().getAll().all { it.isDownloaded })
        touch(activity.findViewById(R.id.btnPlay))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("mapislands") != null)
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheAppsOrTheirPages() {
        val activity = startApp()
        touch(activity.findViewById(R.id.btnAbout))
        val about = dialog()
        assertEquals("version 1.0.12", text(about, R.id.txtAppVersion))
        // Clicks a button in the about dialog and takes the next started activity from the queue.
        // If nothing was started it returns null, and the property reads below then fail.
        fun open(id: Int): Intent {
            about.findViewById<View>(id).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", open(R.id.rod_apps_logo).dataString)
        assertEquals("https://www.facebook.com/example.studio", open(R.id.btnFacebook).dataString)
        // Without the Twitter app installed, the intent is not bound to any package.
        assertEquals(null to "https://twitter.com/example_studio", open(R.id.btnTwitter).let { it.`package` to it.dataString })

        // With the Facebook, Instagram and Twitter apps installed, the links open in them.
        val packages = shadowOf(activity.packageManager)
        // Each pair registers a viewer activity whose ACTION_VIEW filter accepts the scheme the
        // app uses for that service, so the package manager resolves the app's intents to it.
        for ((app, scheme) in listOf("com.facebook.katana" to "fb", "com.instagram.android" to "http", "com.twitter.android" to "https")) {
            val viewer = ComponentName(app, "$app.Viewer")
            packages.addActivityIfNotPresent(viewer)
            packages.addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme(scheme)
            })
        }
        assertEquals("com.facebook.katana" to "fb://page/000000000000000", open(R.id.btnFacebook).let { it.`package` to it.dataString })
        assertEquals("com.instagram.android" to "http://instagram.com/_u/example.studio", open(R.id.btnInstagram).let { it.`package` to it.dataString })
        assertEquals("com.twitter.android" to "https://twitter.com/example_studio", open(R.id.btnTwitter).let { it.`package` to it.dataString })
        // open takes each intent off the queue, so checking the action needs a fresh click.
        assertEquals(Intent.ACTION_VIEW, open(R.id.btnTwitter).action)
    }

    @Test
    fun exitAsksThenFinishes() {
        val activity = startApp()
        touch(activity.findViewById(R.id.btnExit))
        assertEquals("EXIT GAME?", text(dialog(), R.id.txtDialogTitle))
        assertEquals(activity.getString(R.string.exit_dialog_line1), text(dialog(), R.id.txtDialogState1))
        touch(dialog().findViewById(R.id.btnCancel))
        assertFalse(dialog().isShowing)
        assertFalse(activity.isFinishing)

        touch(activity.findViewById(R.id.btnExit))
        touch(dialog().findViewById(R.id.btnConfirm))
        // Only Confirm finishes the activity; Cancel above left it running.
        assertTrue(activity.isFinishing)
    }
}
