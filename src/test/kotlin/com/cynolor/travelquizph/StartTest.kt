/*
 * Starts the app once and checks that the start screen fragment is resumed with its five buttons
 * shown, that the database was seeded, and that the sun animation has begun.
 */
package com.cynolor.travelquizph

import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.presentation.startscreen.StartScreenFragment
import com.cynolor.travelquizph.widgets.AnimatedImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : HostTest() {

    @Test
    fun appStartsSeedsTheDatabaseAndShowsTheStartScreen() {
        val activity = startApp()
        val fragment = activity.supportFragmentManager.findFragmentByTag("startscreen")
        assertTrue(fragment is StartScreenFragment && fragment.isResumed)
        listOf(R.id.btnPlay, R.id.btnSettings, R.id.btnBadges, R.id.btnAbout, R.id.btnExit).forEach {
            assertTrue(activity.findViewById<AnimatedImageView>(it).isShown)
        }
        // 270 quizzes are 18 regions of 15 levels each; 142 image assets and region 1 as the
        // current region follow from the same seed.
        assertEquals(270, QuizDL.getInstance().getAll().size)
        assertEquals(142, ImageAssetDL.getInstance().getAll().size)
        assertEquals(1, GameProgressDL.getInstance().getLast().currentRegion)
        assertTrue(activity.findViewById<android.view.View>(R.id.imgSun).animation.hasStarted())
    }
}
