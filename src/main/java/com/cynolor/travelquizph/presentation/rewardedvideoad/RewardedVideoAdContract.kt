/*
 * Links the ad fragment to its presenter: the presenter credits a coin reward, and the view then
 * shows it.
 */
package com.cynolor.travelquizph.presentation.rewardedvideoad

import com.cynolor.travelquizph.BasePresenter

interface RewardedVideoAdContract {

    interface Presenter: BasePresenter<View> {

        fun updateCoins(reward: Int)

    }

    interface View {

        fun showReward()

    }

}
