/*
 * Declares the two sides of the ticket-purchase dialog: the presenter receives user actions and
 * answers by calling the View's show methods, and it also supplies game progress and sound
 * playback to the view.
 */
package com.cynolor.travelquizph.presentation.buytx

import android.content.Context

import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.GameProgress

interface BuyTxContract {

    interface View {
        fun showToastMessage(message : String)
        fun showBuyTxDialog(type: String)
        fun showConfirmationDialog(type: String, quantity: Int)
        fun showSuccessDialog()
        fun showNotEnoughDialog()
    }

    /**
     * attachView and detachView come from BasePresenter and mark when the show callbacks may be
     * called.
     */
    interface Presenter : BasePresenter<View>{
        fun onShowDialog(type: String)
        fun onProceedBuy(amount: Int, quantity: Int, type: String)
        fun onClickConfirm(type: String, quantity: Int)
        fun onNotEnoughCoins()
        fun playSound(context: Context, soundFile: String)
        fun getGameProgress() : GameProgress
    }
}
