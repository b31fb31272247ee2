/*
 * Tests the badges screen with only region 3's badge unlocked. All 18 cells appear, and only that
 * badge shows its own image while the rest show a default one. A locked badge answers with a
 * toast, an unlocked one opens its details, and back returns to the start screen.
 */
package com.cynolor.travelquizph

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynolor.travelquizph.data.source.local.BadgeDL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BadgesTest : QuizHost() {

    @Test
    fun badgesShowTheEarnedOnesAndTellHowToEarnTheOthers() {
        val a = startApp()
        imagesInPlace()
        BadgeDL.getInstance().updateIsUnlock(true, 3)
        touch(a.findViewById(R.id.btnBadges))
        val grid = a.findViewById<RecyclerView>(R.id.recyclerViewBadges)
        assertEquals(18, grid.childCount)
        val badges = BadgeDL.getInstance().getAll()
        val cells = (0 until 18).map { grid.getChildAt(it) }
        idleUntil { cells.all { it.findViewById<ImageView>(R.id.imgBadge).drawable != null } }
        // In cell order, each cell's image must match the unlocked badge's own picture, or
        // badge_0_default for every other badge.
        assertEquals(badges.map { if (it.regionId == 3) centreOf(it.image) else centreOf("badge_0_default") },
            cells.map { centre(it.findViewById<ImageView>(R.id.imgBadge).drawable) })
        assertEquals("Cordillera Administrative Region", cells[2].findViewById<TextView>(R.id.txtRegion).text.toString())

        // Cell 0 holds a locked badge, so a toast appears and no details dialog opens; cell 2 is
        // region 3's unlocked badge.
        cells[0].performClick()
        idle()
        assertEquals("Complete all levels in this region to obtain this badge.", ShadowToast.getTextOfLatestToast())
        assertNull(found(a, "badgedetailsdialog"))
        cells[2].performClick()
        idle()
        val details = dialogOf(a, "badgedetailsdialog").window!!.decorView
        assertEquals("CORDILLERA BADGE", text(details, R.id.txtBadgeName))
        details.findViewById<View>(R.id.rlBadgeDetails).performClick()
        idle()

        a.findViewById<View>(R.id.btnBack).performClick()
        idle()
        assertTrue(found(a, "startscreen")!!.isResumed)
    }
}
