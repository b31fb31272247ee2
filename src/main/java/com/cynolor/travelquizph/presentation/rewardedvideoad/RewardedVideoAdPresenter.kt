/*
 * Adds a reward to the stored coin total, then asks the view to show it.
 */
package com.cynolor.travelquizph.presentation.rewardedvideoad

import com.cynolor.travelquizph.data.source.local.GameProgressDL

class RewardedVideoAdPresenter : RewardedVideoAdContract.Presenter {

    private var view: RewardedVideoAdContract.View? = null

    override fun updateCoins(reward: Int) {
        val gameProgress = GameProgressDL.getInstance().getLast()
        // For example, 120 stored coins and a reward of 50 store 170, and this write happens
        // before view!! is reached.
        GameProgressDL.getInstance().updateCoins(gameProgress.coins + reward)

        view!!.showReward()
    }

    override fun attachView(view: RewardedVideoAdContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

}
