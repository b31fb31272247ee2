/*
 * Forwards store button clicks to the attached view. Game state is read from the GameProgressDL
 * singleton's last saved record on every access.
 */
package com.cynolor.travelquizph.presentation.store

import android.content.Context
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class StorePresenter : StoreContract.Presenter {

    private var view: StoreContract.View? = null

    /**
     * view!! throws if this is called before attachView or after detachView.
     */
    override fun onClickBuyTxBus() {
        view!!.showBuyTxBus()
    }

    override fun onClickBuyTxFerry() {
        view!!.showBuyTxFerry()
    }

    override fun onClickBuyFreeCoins() {
        view!!.showBuyFreeCoins()
    }

    /**
     * This is a getter, not a stored value, so each read fetches the latest record anew.
     */
    override val gameProgress: GameProgress
        get() = GameProgressDL
            .getInstance()
            .getLast()

    override fun playSound(context: Context, soundFile: String) {
        if (GameProgressDL.getInstance().getLast().isSoundsEnabled) {
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun attachView(view: StoreContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }
}
