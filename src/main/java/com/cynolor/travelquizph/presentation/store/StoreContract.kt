/*
 * Pairs a store view with its presenter: the presenter turns each purchase click into the matching
 * view call and gives the view game progress and sound playback.
 */
package com.cynolor.travelquizph.presentation.store

import android.content.Context
import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.GameProgress

interface StoreContract {

    interface View {
        fun showBuyTxBus()
        fun showBuyTxFerry()
        fun showBuyFreeCoins()
        fun showToastMessage(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun onClickBuyTxBus()
        fun onClickBuyTxFerry()
        fun onClickBuyFreeCoins()
        val gameProgress: GameProgress
        fun playSound(context: Context, soundFile: String)
    }
}
