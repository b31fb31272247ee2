/*
 * Connects the purchase dialog to the stored game progress held by the GameProgressDL singleton.
 * Each read takes the latest record from getLast(). The view reference is forced non-null on every
 * callback, so calls must fall between attachView and detachView.
 */
package com.cynolor.travelquizph.presentation.buytx

import android.content.Context

import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class BuyTxPresenter : BuyTxContract.Presenter {

    private var view : BuyTxContract.View? = null

    override fun attachView(view: BuyTxContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onShowDialog(type: String) {
        view!!.showBuyTxDialog(type)
    }

    override fun onProceedBuy(amount: Int, quantity: Int, type: String) {
        // The success dialog is requested before the writes below.
        view!!.showSuccessDialog()

        // Each value is read once from the latest record, and each field is then written by its
        // own update call. There is no coin check here; that check happens in the view before this
        // method is called.
        val gameProgress = GameProgressDL.getInstance().getLast()
        val coins = gameProgress.coins
        val bus = gameProgress.busTickets
        val totalBus = gameProgress.totalBusTickets
        val ferry = gameProgress.ferryTickets
        val totalFerry = gameProgress.totalFerryTickets

        // For example, 1000 coins minus an amount of 600 stores 600.
        GameProgressDL.getInstance().updateCoins(coins - amount)

        // The held count and the running total both grow. For example, 3 bus tickets with a total
        // of 5, plus 2 bought, stores 5 and 7. The total drives the picker cap.
        when(type){
            "bus" -> {
                GameProgressDL.getInstance().updateBusTickets(bus + quantity)
                GameProgressDL.getInstance().updateTotalBusTickets(totalBus + quantity)
            }
            "ferry" -> {
                GameProgressDL.getInstance().updateFerryTickets(ferry + quantity)
                GameProgressDL.getInstance().updateTotalFerryTickets(totalFerry + quantity)
            }
        }

    }

    override fun onClickConfirm(type: String, quantity: Int) {
        view!!.showConfirmationDialog(type, quantity)
    }

    override fun onNotEnoughCoins() {
        view!!.showNotEnoughDialog()
    }

    override fun playSound(context: Context, soundFile: String) {
        // The setting is read again on every call, so a change to it applies to the next sound.
        if(GameProgressDL.getInstance().getLast().isSoundsEnabled){
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun getGameProgress(): GameProgress {
        return GameProgressDL.getInstance().getLast()
    }
}
