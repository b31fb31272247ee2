/*
 * Checks the unlock dialog on the islands map. With a ticket it unlocks the region, spends the
 * ticket, toasts and redraws the region as unlocked. Without one it opens the buy-ticket dialog
 * for ferry tickets, and No closes the dialog without unlocking anything. startOnIslands stores
 * the current island and region before touching Play, so the map opens on them.
 */
package com.cynolor.travelquizph

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.IslandDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.presentation.buytx.BuyTxDialogFragment
import com.cynolor.travelquizph.presentation.unlockdialog.UnlockDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UnlockTest : HostTest() {

    private lateinit var activity: MainActivity

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)
    /**
     * Reads a text from the open unlock dialog and throws if no dialog has that tag.
     */
    private fun unlockText(id: Int) = (dialog("unlockdialog") as UnlockDialogFragment).requireView().findViewById<TextView>(id).text.toString()

    /** The colour at the middle of what the view draws. */
    private fun middleColour(view: View) = view.drawingCache.getPixel(view.width / 2, view.height / 2)

    private fun startOnIslands(currentIsland: Int, currentRegion: Int) {
        activity = startApp()
        imagesInPlace()
        GameProgressDL.getInstance().updateCurrentIsland(currentIsland)
        GameProgressDL.getInstance().updateCurrentRegion(currentRegion)
        touch(activity.findViewById(R.id.btnPlay))
    }

    @Test
    fun aBusTicketUnlocksTheCurrentRegion() {
        // Island 1 with region 2 as current; region 2 is Ilocos in the seeded data.
        startOnIslands(1, 2)
        GameProgressDL.getInstance().updateBusTickets(1)
        touch(activity.findViewById(R.id.imgLuzon))
        val ilocos = activity.findViewById<View>(R.id.imgBIlocos)
        touch(ilocos)
        assertEquals("UNLOCK REGION", unlockText(R.id.txtDialogTitle))
        val title = (dialog("unlockdialog") as UnlockDialogFragment).requireView().findViewById<TextView>(R.id.txtDialogTitle)
        // A Paint with the bundled font at the title's size. Text widths equal within 0.01 show
        // that the title uses that font.
        val titleFont = Paint().apply { typeface = Typeface.createFromAsset(activity.assets, "fonts/DKDisplayPatrol.otf"); textSize = title.textSize }
        assertEquals(titleFont.measureText("UNLOCK REGION"), title.paint.measureText("UNLOCK REGION"), 0.01f)
        assertEquals("1", unlockText(R.id.txtQuantity))
        assertEquals("ILOCOS REGION", unlockText(R.id.txtDialogStatement2))

        touch((dialog("unlockdialog") as UnlockDialogFragment).requireView().findViewById(R.id.btnYes))
        assertTrue(RegionDL.getInstance().get(2).isUnlock)
        assertEquals(0, GameProgressDL.getInstance().getLast().busTickets)
        assertEquals("Ilocos Region is now unlocked.", ShadowToast.getTextOfLatestToast())
        assertNull(dialog("unlockdialog"))
        // The region image's centre colour matches the selected-and-unlocked picture, showing that
        // it was redrawn.
        assertEquals(centreOf("region_luzon_ilocos_selected_unlocked"), middleColour(ilocos))
    }

    @Test
    fun withoutATicketTheUnlockOffersTheTicketsAndNoCloses() {
        // Island 2 (Visayas) with region 9 as current, the first of its regions 9 to 12.
        startOnIslands(2, 9)
        // The current island starts selected: one touch opens it.
        touch(activity.findViewById(R.id.imgVisayas))
        assertEquals("UNLOCK ISLAND", unlockText(R.id.txtDialogTitle))
        touch((dialog("unlockdialog") as UnlockDialogFragment).requireView().findViewById(R.id.btnYes))
        // With no ferry ticket, the island stays locked.
        assertFalse(IslandDL.getInstance().get(2).isUnlock)
        assertEquals("Not enough ticket. Please purchase here.", ShadowToast.getTextOfLatestToast())
        // The buy-ticket dialog receives the ticket kind as its type argument.
        assertEquals("ferry", (dialog("buytxdialog") as BuyTxDialogFragment).requireArguments().getString("type"))
        (dialog("buytxdialog") as BuyTxDialogFragment).dismiss()
        // Idling lets the dismissal finish before the unlock dialog is opened again.
        idle()

        touch(activity.findViewById(R.id.imgVisayas))
        touch((dialog("unlockdialog") as UnlockDialogFragment).requireView().findViewById(R.id.btnNo))
        assertNull(dialog("unlockdialog"))
        assertFalse(IslandDL.getInstance().get(2).isUnlock)
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast())
    }
}
