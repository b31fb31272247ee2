/*
 * Walks through buying travel tickets. The store dialog hands off to the buy-ticket dialog, whose
 * number picker and Confirm open a prompt stating the quantity and cost, and that prompt leads to
 * a success dialog or to the not-enough-coins dialog. Dialog fragments are found by tag in the
 * activity's fragment manager, so each lookup sees only the dialog currently added. Each test
 * first calls openStore, which opens the store from the islands map.
 */
package com.cynolor.travelquizph

import android.app.Dialog
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.presentation.freecoins.FreeCoinsDialogFragment
import com.cynolor.travelquizph.presentation.notenoughcoins.NotEnoughCoinsDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoreTest : HostTest() {

    /**
     * Set by openStore; the lookups below fail before it has run.
     */
    private lateinit var activity: MainActivity

    /**
     * Returns null once a dialog with that tag has been dismissed and removed.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    private fun <T : View> find(tag: String, id: Int) = dialog(tag)!!.requireView().findViewById<T>(id)
    /**
     * The confirmation prompt is not looked up by tag, so this takes the latest dialog of any
     * kind.
     */
    private fun prompt(): Dialog = ShadowDialog.getLatestDialog()

    private fun openStore() {
        activity = startApp()
        imagesInPlace()
        touch(activity.findViewById(R.id.btnPlay))
        activity.findViewById<View>(R.id.btnShop).performClick()
        idle()
    }

    /** Picks the number in the ticket dialog and confirms it; the prompt that asks opens. */
    private fun pick(quantity: Int) {
        // Setting value in code does not fire the picker's change listener.
        find<NumberPicker>("buytxdialog", R.id.numberPicker).value = quantity
        touch(find("buytxdialog", R.id.btnConfirm))
    }

    @Test
    fun buyingBusTicketsSpendsCoinsAndShowsTheSuccess() {
        openStore()
        GameProgressDL.getInstance().updateCoins(250)
        // The label still shows 100 after the coins were set to 250, because the store read the
        // coins when it opened.
        assertEquals("100", find<TextView>("storedialog", R.id.txtStoreCoins).text.toString())
        touch(find("storedialog", R.id.btnBuyTxBus))
        assertNull(dialog("storedialog"))
        val picker = find<NumberPicker>("buytxdialog", R.id.numberPicker)
        // Bus tickets are capped at 17 in total, as the last test also relies on.
        assertEquals(Pair(1, 17), Pair(picker.minValue, picker.maxValue))

        pick(2)
        assertEquals("Want to purchase 2 bus ticket?", prompt().findViewById<TextView>(R.id.txtDialogState1).text.toString())
        // Two bus tickets at 100 coins each cost 200.
        assertEquals("It will cost 200 coins.", prompt().findViewById<TextView>(R.id.txtDialogState2).text.toString())
        touch(prompt().findViewById(R.id.btnConfirm))
        val progress = GameProgressDL.getInstance().getLast()
        // 250 − 200 leaves 50 coins, and both the held count and the all-time total rise by 2.
        assertEquals(listOf(50, 2, 2), listOf(progress.coins, progress.busTickets, progress.totalBusTickets))
        assertEquals("+2", find<TextView>("purchasesuccessdialog", R.id.txtQuantityAdded).text.toString())
        touch(find("purchasesuccessdialog", R.id.btnOk))
        assertNull(dialog("purchasesuccessdialog"))
    }

    @Test
    fun tooFewCoinsOpensNotEnoughCoinsWhichLeadsToFreeCoins() {
        openStore()
        touch(find("storedialog", R.id.btnBuyTxFerry))
        pick(1)
        // One ferry ticket costs 300, more than the starting 100 coins.
        assertEquals("It will cost 300 coins.", prompt().findViewById<TextView>(R.id.txtDialogState2).text.toString())
        touch(prompt().findViewById(R.id.btnConfirm))
        assertTrue(dialog("notenoughcoinsdialog") is NotEnoughCoinsDialogFragment)
        // A refused purchase spends nothing.
        assertEquals(100, GameProgressDL.getInstance().getLast().coins)
        touch(find("notenoughcoinsdialog", R.id.btnReturn))
        assertTrue(dialog("freecoinsdialog") is FreeCoinsDialogFragment)
    }

    @Test
    fun theCapsCountEveryTicketEverBought() {
        openStore()
        GameProgressDL.getInstance().updateTotalFerryTickets(1)
        touch(find("storedialog", R.id.btnBuyTxFerry))
        // With one ferry ticket already bought the maximum is 1, consistent with a ferry cap of 2.
        assertEquals(1, find<NumberPicker>("buytxdialog", R.id.numberPicker).maxValue)
        dialog("buytxdialog")!!.dismiss()
        idle()

        GameProgressDL.getInstance().updateTotalBusTickets(17)
        // The store is opened again because it was dismissed when the ticket dialog took over.
        activity.findViewById<View>(R.id.btnShop).performClick()
        idle()
        touch(find("storedialog", R.id.btnBuyTxBus))
        // With all 17 bus tickets ever bought, the store toasts instead of opening the picker.
        assertEquals("You have purchased all available bus tickets.", ShadowToast.getTextOfLatestToast())
        assertNull(dialog("buytxdialog"))
    }
}
