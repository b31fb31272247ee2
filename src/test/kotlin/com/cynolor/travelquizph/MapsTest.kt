/*
 * Drives the islands and regions maps through taps on the real views, after startApp and
 * imagesInPlace have put the saved images in place. On these maps the first touch on an island or
 * region selects it and updates the header. A second touch opens its screen or shows a toast
 * saying why it can't. Between taps, the tests change state directly through the data singletons.
 * The assertions read headers, progress texts, the latest toast and the fragment held in the
 * container.
 */
package com.cynolor.travelquizph

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.IslandDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.presentation.mapislands.MapIslandsFragment
import com.cynolor.travelquizph.presentation.mapregions.luzon.LuzonFragment
import com.cynolor.travelquizph.presentation.mapregions.mindanao.MindanaoFragment
import com.cynolor.travelquizph.presentation.mapregions.visayas.VisayasFragment
import com.cynolor.travelquizph.presentation.quiz.QuizFragment
import com.cynolor.travelquizph.presentation.startscreen.StartScreenFragment
import com.cynolor.travelquizph.presentation.store.StoreDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MapsTest : HostTest() {

    private lateinit var activity: MainActivity

    /**
     * Checks rely on touch or idle having already run the pending fragment transaction.
     */
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun openIslands() {
        activity = startApp()
        // imagesInPlace reads the assets the started app loaded, so it must come after startApp
        // and before the play tap that opens the maps.
        imagesInPlace()
        touch(activity.findViewById(R.id.btnPlay))
    }

    @Test
    fun islandsMapSelectsAndOpensIslands() {
        openIslands()
        assertTrue(screen() is MapIslandsFragment)
        assertEquals("LUZON", text(R.id.txtHeader))

        touch(activity.findViewById(R.id.imgVisayas))
        assertEquals("VISAYAS", text(R.id.txtHeader))
        // A second touch on a still-locked island shows the toast instead of opening it, and the
        // islands map stays.
        touch(activity.findViewById(R.id.imgVisayas))
        assertEquals("Unlock all regions in Luzon to unlock this island.", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.btnShop).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("storedialog") is StoreDialogFragment)
        (activity.supportFragmentManager.findFragmentByTag("storedialog") as StoreDialogFragment).dismiss()
        idle()

        touch(activity.findViewById(R.id.imgLuzon))
        touch(activity.findViewById(R.id.imgLuzon))
        assertTrue(screen() is LuzonFragment)
        assertEquals("NCR", text(R.id.txtRegionSelected))
        // With no level passed in NCR the progress reads 0 of 15, and below, the second touch on
        // Ilocos is refused until NCR's level 10 is passed.
        assertEquals("0 of 15", text(R.id.txtRegionProgress))

        touch(activity.findViewById(R.id.imgBIlocos))
        touch(activity.findViewById(R.id.imgBIlocos))
        assertEquals("You need to pass Level 10 on NCR to unlock this region.", ShadowToast.getTextOfLatestToast())
        touch(activity.findViewById(R.id.imgANcr))
        touch(activity.findViewById(R.id.imgANcr))
        assertTrue(screen() is QuizFragment)
    }

    @Test
    fun backGoesToTheStartScreenAndAReopenedMapTurnsOnlyItsOwnCompass() {
        openIslands()
        val oldCompass = activity.findViewById<ImageView>(R.id.imgCompassArrow)
        activity.findViewById<View>(R.id.btnBack).performClick()
        idle()
        assertTrue(screen() is StartScreenFragment)

        touch(activity.findViewById(R.id.btnPlay))
        // Three idles run 60 frames, about 960 ms. That is enough for the new compass to turn,
        // while the one from the first map must stay at zero.
        repeat(3) { idle() }
        assertEquals(0f, oldCompass.rotation)
        assertNotEquals(0f, activity.findViewById<ImageView>(R.id.imgCompassArrow).rotation)
    }

    @Test
    fun aFingerThatLeavesAnIslandBeforeLiftingStillSelectsIt() {
        openIslands()
        val visayas = activity.findViewById<View>(R.id.imgVisayas)
        val time = SystemClock.uptimeMillis()
        // The finger goes down in the middle, moves 20 pixels above the view and lifts outside it,
        // and the island is still expected to be selected.
        val (middleX, middleY, outside) = Triple(visayas.width / 2f, visayas.height / 2f, -20f)
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, middleX, middleY),
                Triple(MotionEvent.ACTION_MOVE, middleX, outside), Triple(MotionEvent.ACTION_UP, outside, outside))) {
            visayas.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        idle()
        assertEquals("VISAYAS", text(R.id.txtHeader))
    }

    @Test
    fun visayasAndMindanaoMapsShowTheirRegionsAndAFinishedRegionIsDone() {
        openIslands()
        IslandDL.getInstance().updateIsUnlock(true, 2)
        IslandDL.getInstance().updateIsUnlock(true, 3)
        RegionDL.getInstance().updateIsUnlock(true, 9)
        // Current level 4 in region 9 is expected to show as 3 of 15, one less than the level.
        // Level 16 in region 13 shows as 15 of 15 and counts as completed.
        RegionDL.getInstance().updateCurrentLevel(4, 9)
        RegionDL.getInstance().updateIsUnlock(true, 13)
        RegionDL.getInstance().updateCurrentLevel(16, 13)
        // The Visayas map is expected to open with this region already selected, without any
        // region touch.
        GameProgressDL.getInstance().updateCurrentRegion(9)

        touch(activity.findViewById(R.id.imgVisayas))
        touch(activity.findViewById(R.id.imgVisayas))
        assertTrue(screen() is VisayasFragment)
        assertEquals("WESTERN VISAYAS", text(R.id.txtRegionSelected))
        assertEquals("3 of 15", text(R.id.txtRegionProgress))
        activity.findViewById<View>(R.id.btnBack).performClick()
        idle()

        touch(activity.findViewById(R.id.imgMindanao))
        touch(activity.findViewById(R.id.imgMindanao))
        assertTrue(screen() is MindanaoFragment)
        touch(activity.findViewById(R.id.imgMZamboanga))
        assertEquals("ZAMBOANGA PENINSULA", text(R.id.txtRegionSelected))
        assertEquals("15 of 15", text(R.id.txtRegionProgress))
        // A second touch on a completed region only toasts, so the Mindanao map stays and ARMM is
        // then selected by a single touch.
        touch(activity.findViewById(R.id.imgMZamboanga))
        assertEquals("You already completed this region.", ShadowToast.getTextOfLatestToast())
        touch(activity.findViewById(R.id.imgRArmm))
        assertEquals("ARMM", text(R.id.txtRegionSelected))
    }
}
