/*
 * Pairs the unlock dialog's two sides: the View shows the ticket count, toasts, the store and the
 * unlock sound, while the Presenter loads details, handles No, spends a ticket and plays sounds.
 */
package com.cynolor.travelquizph.presentation.unlockdialog

import android.content.Context
import com.cynolor.travelquizph.BasePresenter

interface UnlockDialogContract {
    interface View {
        fun showUnlockDialog(type: String, quantity: Int, name: String)
        fun showNotEnoughTicket()
        fun showToastMessage(message: String)
        fun dismissDialog()
        fun showStore(type: String)
        fun playUnlockSound()
    }

    interface Presenter : BasePresenter<View> {
        fun onReceiveDetails(type: String, id: Int)
        fun onClickNo()
        fun unlockRegionIsland(type: String, id: Int)
        fun playSound(context: Context, soundFile: String)
    }
}
