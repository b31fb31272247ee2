/*
 * Answers a region-unlock view by looking up regions in RegionDL to show a name or open the
 * region's map, forwards continue taps to the quiz, and plays sounds only when the latest stored
 * progress has sounds enabled.
 */
package com.cynolor.travelquizph.presentation.regionunlock

import android.content.Context

import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class RegionUnlockPresenter : RegionUnlockContract.Presenter {

    private var view: RegionUnlockContract.View? = null

    override fun getRegionName(regionId: Int) {
        val region = RegionDL.getInstance().get(regionId)
        // Every view call here uses !!, so these methods must run between attachView and
        // detachView or they throw.
        view!!.showRegionUnlock(region.name)
    }

    override fun onMapClick(regionId: Int) {
        val region = RegionDL.getInstance().get(regionId)
        view!!.goToRegionMap(regionId, region.islandId)
    }

    override fun onContinueClick() {
        view!!.goToQuiz()
    }

    override fun playSound(context: Context, soundFile: String) {
        // Get user's isSoundsEnabled setting
        val isSoundsEnabled = GameProgressDL.getInstance().getLast().isSoundsEnabled

        if (isSoundsEnabled) {
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun attachView(view: RegionUnlockContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

}
