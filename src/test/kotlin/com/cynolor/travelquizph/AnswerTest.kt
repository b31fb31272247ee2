/*
 * Tests the answer dialog and where its continue button leads. Each case sets a region's current
 * level and opens the dialog as a right answer would. It then checks the texts, coins, saved
 * progress, interstitial ads counted from the log and which fragment is resumed next.
 */
package com.cynolor.travelquizph

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.presentation.answer.AnswerDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AnswerTest : QuizHost() {

    /**
     * Counts the interstitial ads shown so far by the log lines tagged InterstitialAd that start
     * with showing.
     */
    private fun adsShown() = ShadowLog.getLogsForTag("InterstitialAd").count { it.msg.startsWith("showing") }

    private fun progress() = GameProgressDL.getInstance().getLast()

    /** The answer dialog as the quiz opens it once the level's answer is right. */
    private fun answered(a: MainActivity, regionId: Int, level: Int): Dialog {
        // Any dialog from an earlier call is dismissed first, so only one fragment carries the tag
        // when dialogOf looks it up.
        found(a, "answerdialog")?.let { (it as DialogFragment).dismiss() }
        // The dialog takes the region's current level as the level just answered.
        RegionDL.getInstance().updateCurrentLevel(level, regionId)
        withRegion(AnswerDialogFragment(), regionId).show(a.supportFragmentManager, "answerdialog")
        idle()
        return dialogOf(a, "answerdialog")
    }

    private fun goOn(a: MainActivity, regionId: Int, level: Int) = touch(answered(a, regionId, level).findViewById(R.id.btnContinue))

    @Test
    fun aRightAnswerShowsTheAnswerDialogThenTheNextQuiz() {
        serveImages()
        val a = startApp()
        imagesInPlace()
        RegionDL.getInstance().updateCurrentLevel(5, 1)
        type(openQuiz(a, 1), "QUIAPO")
        val d = dialogOf(a, "answerdialog")
        val quiz = QuizDL.getInstance().get(5)
        val bullet = a.getString(R.string.string_bullet)
        // Each clue is shown prefixed with the bullet string, below the answer.
        assertEquals(listOf("QUIAPO", bullet + quiz.firstClue, bullet + quiz.secondClue),
            listOf(R.id.txtAnswer, R.id.txtAnswerDesc1, R.id.txtAnswerDesc2).map { text(d.window!!.decorView, it) })
        val photo = d.findViewById<ImageView>(R.id.imagePic)
        idleUntil { photo.drawable != null }
        assertEquals(centreOf("quiz_church"), centre(photo.drawable))
        // After level 5 of region 1 is answered, the coins are 115, and both the region's level
        // and the saved current quiz move on to 6.
        assertEquals(115, coins())
        assertEquals(6, RegionDL.getInstance().get(1).currentLevel)
        assertEquals(6, progress().currentQuiz)

        touch(d.findViewById(R.id.btnContinue))
        // Continue after level 5 shows one interstitial ad before the next quiz.
        assertEquals(1, adsShown())
        assertNull(found(a, "answerdialog"))
        assertEquals("LEVEL 6", text(a, R.id.txtLevel))
    }

    @Test
    fun continueLeadsOnByTheLevelJustAnswered() {
        val a = startApp()
        imagesInPlace()
        goOn(a, 1, 4)
        // Level 4 leads to the next quiz without an ad. Level 10 leads to the region unlock
        // screen, with one ad and region 2 as current. Level 15 leads to the badge screen, with
        // the region's level at 16.
        assertTrue(found(a, "quiz")!!.isResumed)
        assertEquals(0, adsShown())
        goOn(a, 1, 10)
        assertTrue(found(a, "regionunlock")!!.isResumed)
        assertEquals(1, adsShown())
        assertEquals(2, progress().currentRegion)
        goOn(a, 1, 15)
        assertTrue(found(a, "badgereceive")!!.isResumed)
        assertEquals(16, RegionDL.getInstance().get(1).currentLevel)

        // level 10 of the regions that end an island moves the player to the next island
        goOn(a, 8, 10)
        assertEquals(listOf(9, 2), listOf(progress().currentRegion, progress().currentIsland))
        goOn(a, 12, 10)
        assertEquals(listOf(13, 3), listOf(progress().currentRegion, progress().currentIsland))
        // and of the last region ends the tour
        goOn(a, 18, 10)
        // After region 18, both the current region and the current island are 0, with a toast and
        // the islands map.
        assertEquals(listOf(0, 0), listOf(progress().currentRegion, progress().currentIsland))
        assertEquals("Congratulations! You already unlocked all regions.", ShadowToast.getTextOfLatestToast())
        assertTrue(found(a, "mapislands")!!.isResumed)
    }

    @Test
    fun theRateDialogFollowsLevelEightUntilRated() {
        val a = startApp()
        imagesInPlace()
        // Level 8 brings the rate dialog. Later closes it and leaves the game unrated, so the
        // dialog returns after the next level 8.
        goOn(a, 1, 8)
        dialogOf(a, "ratedialog").findViewById<View>(R.id.txtLater).performClick()
        idle()
        assertNull(found(a, "ratedialog"))
        assertFalse(progress().hasRateProvided)

        goOn(a, 1, 8)
        dialogOf(a, "ratedialog").findViewById<View>(R.id.txtRateNow).performClick()
        val store = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.cynolor.travelquizph", store.dataString)
        // Rate now opens the store page in a view intent and marks the game rated; from then on
        // level 8 brings no rate dialog.
        assertTrue(progress().hasRateProvided)
        // on a device the store pauses the activity, and the dialog closes itself on pause
        (found(a, "ratedialog") as DialogFragment).dismiss()

        goOn(a, 1, 8)
        assertNull(found(a, "ratedialog"))
    }

    @Test
    fun theCaptionFollowsTheCategory() {
        val a = startApp()
        imagesInPlace()
        // Five answers and their captions: a word may be added before or after the answer, as MT.
        // or FESTIVAL, and underscores become spaces.
        for ((answer, caption) in listOf("BANGUS" to "BANGUS FESTIVAL", "PULAG" to "MT. PULAG", "TAAL" to "TAAL VOLCANO",
                "BUD_DAJO" to "BUD DAJO", "RIZAL_PARK" to "RIZAL PARK")) {
            val quiz = QuizDL.getInstance().getAll().single { it.answer == answer }
            assertEquals(caption, text(answered(a, quiz.regionId, quiz.level).window!!.decorView, R.id.txtAnswer))
        }
    }
}
