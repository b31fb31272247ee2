/*
 * Pairs a region-unlock screen with its presenter: the view passes region ids to the presenter,
 * which answers by showing the region's name or by navigating to the region map or the quiz.
 */
package com.cynolor.travelquizph.presentation.regionunlock

import android.content.Context

import com.cynolor.travelquizph.BasePresenter

interface RegionUnlockContract {

    interface Presenter: BasePresenter<RegionUnlockContract.View> {

        fun getRegionName(regionId: Int)

        fun onMapClick(regionId: Int)

        fun onContinueClick()

        fun playSound(context: Context, soundFile: String)

    }

    interface View {

        fun showRegionUnlock(regionName: String)

        fun goToRegionMap(regionId: Int, islandId: Int)

        fun goToQuiz()

    }

}
