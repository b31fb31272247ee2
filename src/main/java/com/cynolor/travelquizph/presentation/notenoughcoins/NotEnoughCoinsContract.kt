/*
 * Declares the not-enough-coins dialog contract: the view opens the free-coins dialog, and the
 * presenter handles the click and sound.
 */
package com.cynolor.travelquizph.presentation.notenoughcoins

import android.content.Context
import com.cynolor.travelquizph.BasePresenter

interface NotEnoughCoinsContract {

    interface View {
        fun showFreeCoinsDialog()
    }

    interface Presenter : BasePresenter<View> {
        fun onClickFreeCoins()
        fun playSound(context: Context, soundFile: String)
    }

}
