/*
 * Contract between the free-coins dialog and its presenter. The presenter turns button clicks into
 * view actions (Facebook share, tweet, video ad) and reads or updates stored game progress. The
 * view only shows messages, dialogs and rewards.
 */
package com.cynolor.travelquizph.presentation.freecoins

import android.content.Context

import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.GameProgress

interface FreeCoinsContract {

    interface View {

        fun showToastMessage(message: String)

        fun showVideoAd()

        fun showFacebookShare()

        fun showTwitterTweet()

        fun showReward()
    }

    interface Presenter : BasePresenter<View> {

        fun onClickFacebook()

        fun onClickTwitter()

        fun onClickVideo()

        fun getGameProgress(): GameProgress

        fun updateCoins(reward: Int)

        fun updateHasSharedOnFacebook()

        fun updateHasTweetedOnTwitter()

        fun playSound(context: Context, soundFile: String)
    }
}
