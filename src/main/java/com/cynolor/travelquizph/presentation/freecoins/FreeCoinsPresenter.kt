/*
 * Presenter for the free-coins dialog. Its click handlers forward straight to the attached view,
 * while progress reads and updates go to the latest record of the GameProgressDL singleton. It
 * holds no state besides the view reference set by attachView and cleared by detachView.
 */
package com.cynolor.travelquizph.presentation.freecoins

import android.content.Context

import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class FreeCoinsPresenter : FreeCoinsContract.Presenter {

    /**
     * Null before attachView and after detachView; the click handlers use a non-null assertion and
     * throw then.
     */
    private var view: FreeCoinsContract.View? = null

    override fun onClickFacebook() {
        view!!.showFacebookShare()
    }

    override fun onClickTwitter() {
        view!!.showTwitterTweet()
    }

    override fun onClickVideo() {
        view!!.showVideoAd()
    }

    override fun getGameProgress(): GameProgress {
        return GameProgressDL.getInstance().getLast()
    }

    /**
     * Read-modify-write on the latest record: with 120 coins and a reward of 50, it stores 170.
     */
    override fun updateCoins(reward: Int) {
        val gameProgress = GameProgressDL.getInstance().getLast()
        GameProgressDL.getInstance().updateCoins(gameProgress.coins + reward)
    }

    override fun updateHasSharedOnFacebook() {
        GameProgressDL.getInstance().updateHasSharedOnFacebook(true)
    }

    override fun updateHasTweetedOnTwitter() {
        GameProgressDL.getInstance().updateHasTweetedOnTwitter(true)
    }

    override fun playSound(context: Context, soundFile: String) {
        // The sound setting is read from storage on every call, so toggling it applies at once.
        if (GameProgressDL.getInstance().getLast().isSoundsEnabled) {
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun attachView(view: FreeCoinsContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }
}
