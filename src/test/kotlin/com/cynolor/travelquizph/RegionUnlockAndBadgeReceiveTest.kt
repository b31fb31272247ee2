/*
 * Drives the region-unlock and badge-receive screens on one started activity, using helpers
 * inherited from QuizHost, and checks the texts they show, where their buttons lead and the
 * database change the badge screen makes. The single test runs in a fixed order: region unlock for
 * 1, then for 12, then badge receive for 1, its details dialog, and back. Each step relies on the
 * screen the previous step left in front.
 */
package com.cynolor.travelquizph

import android.view.View
import android.widget.ImageView
import com.cynolor.travelquizph.data.source.local.BadgeDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.presentation.badgereceive.BadgeReceiveFragment
import com.cynolor.travelquizph.presentation.regionunlock.RegionUnlockFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegionUnlockAndBadgeReceiveTest : QuizHost() {

    @Test
    fun theUnlockAndBadgeScreensShowWhatWasEarned() {
        val a = startApp()
        imagesInPlace()
        // Region 1's current level is set to 11 before the screen opens, which is why Continue is
        // expected to show LEVEL 11 for the National Capital Region.
        RegionDL.getInstance().updateCurrentLevel(11, 1)
        // With 1 passed, the screen names ILOCOS REGION, which is region 2 in the seeded data.
        show(a, RegionUnlockFragment(), 1, "regionunlock")
        assertEquals("ILOCOS REGION", text(a, R.id.txtRegionName))
        touch(a.findViewById(R.id.btnContinue))
        assertEquals(listOf("LEVEL 11", "NATIONAL CAPITAL REGION"), listOf(text(a, R.id.txtLevel), text(a, R.id.txtRegion)))
        show(a, RegionUnlockFragment(), 12, "regionunlock")
        assertEquals("ZAMBOANGA PENINSULA", text(a, R.id.txtRegionName))
        touch(a.findViewById(R.id.btnMap))
        // Region 12 is on the Visayas, whose regions are 9 to 12 in the seeded data, so the map
        // button is expected to resume the visayas map fragment.
        assertTrue(found(a, "visayas")!!.isResumed)

        // The badge starts locked, so the unlock checked below can only come from showing the
        // badge screen.
        assertFalse(BadgeDL.getInstance().getByRegionId(1).isUnlock)
        show(a, BadgeReceiveFragment(), 1, "badgereceive")
        val badge = BadgeDL.getInstance().getByRegionId(1)
        assertTrue(badge.isUnlock)
        assertEquals(listOf("METRO MANILA BADGE", "NATIONAL CAPITAL REGION"), listOf(text(a, R.id.txtBadgeName), text(a, R.id.txtRegion)))
        val image = a.findViewById<ImageView>(R.id.imgBadge)
        // The drawable is not set at once, so the looper is idled until it appears before its
        // centre colour is compared with that of the named image.
        idleUntil { image.drawable != null }
        assertEquals(centreOf(badge.image), centre(image.drawable))

        image.performClick()
        idle()
        val details = dialogOf(a, "badgedetailsdialog").window!!.decorView
        assertEquals(listOf("METRO MANILA BADGE", "NATIONAL CAPITAL REGION", badge.description),
            listOf(R.id.txtBadgeName, R.id.txtRegion, R.id.txtBadgeDetails).map { text(details, it) })
        val detailsImage = details.findViewById<ImageView>(R.id.imgBadge)
        idleUntil { detailsImage.drawable != null }
        assertEquals(centreOf(badge.image), centre(detailsImage.drawable))
        // Clicking the dialog's root layout closes it, and found then returns null for its tag.
        details.findViewById<View>(R.id.rlBadgeDetails).performClick()
        idle()
        assertNull(found(a, "badgedetailsdialog"))

        a.findViewById<View>(R.id.btnBack).performClick()
        idle()
        assertTrue(found(a, "luzon")!!.isResumed)
    }
}
