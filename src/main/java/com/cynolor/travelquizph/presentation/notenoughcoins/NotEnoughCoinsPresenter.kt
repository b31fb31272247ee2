/*
 * Routes the not-enough-coins dialog's actions: a free-coins click goes straight to the attached
 * view, and sounds play only if the latest game progress has sounds enabled. onClickFreeCoins must
 * run between attachView and detachView, or view!! throws.
 */
package com.cynolor.travelquizph.presentation.notenoughcoins

import android.content.Context
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class NotEnoughCoinsPresenter : NotEnoughCoinsContract.Presenter {

    private var view: NotEnoughCoinsContract.View? = null

    override fun onClickFreeCoins() {
        view!!.showFreeCoinsDialog()
    }

    override fun playSound(context: Context, soundFile: String) {
        val last = GameProgressDL.getInstance().getLast()
        if (last.isSoundsEnabled)
            MediaPlayerHelper.playSound(context, soundFile)
    }

    override fun attachView(view: NotEnoughCoinsContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

}
