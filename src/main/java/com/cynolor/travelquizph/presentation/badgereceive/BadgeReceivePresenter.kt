/*
 * Reads badge, region and game progress records from singleton local data sources and hands the
 * results to the attached view. attachView must run before getBadge, onBack or onClickBadge. Each
 * of them dereferences the view with !!, so it throws if no view is attached or the view was
 * detached.
 */
package com.cynolor.travelquizph.presentation.badgereceive

import android.content.Context

import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.data.source.local.BadgeDL
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class BadgeReceivePresenter: BadgeReceiveContract.Presenter {

    private var view: BadgeReceiveContract.View? = null

    override fun getBadge(regionId: Int) {
        val badge = BadgeDL.getInstance().getByRegionId(regionId)
        val region = RegionDL.getInstance().get(regionId)

        // Writes the region's badge as unlocked every time this runs, so repeat calls just store
        // true again.
        BadgeDL.getInstance().updateIsUnlock(true, regionId) //store is unlock as true

        view!!.showBadgeReceive(badge, region)
    }

    override fun onBack(regionId: Int) {
        val region: Region = RegionDL.getInstance().get(regionId)
        // Returns to the island map that contains the region, found through the region's islandId.
        view!!.goToMapRegion(region.islandId)
    }

    override fun onClickBadge(regionId: Int) {
        val badge = BadgeDL.getInstance().getByRegionId(regionId)
        view!!.showBadgeDetails(badge.id)
    }

    override fun playSound(context: Context, soundFile: String) {
        val latestGameProgress = GameProgressDL.getInstance().getLast()
        // The sound setting comes from the latest game progress record, and nothing plays when it
        // is off.
        if (latestGameProgress.isSoundsEnabled)
            MediaPlayerHelper.playSound(context, soundFile)
    }

    override fun attachView(view: BadgeReceiveContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    fun getFilePath(): String{
        return ImageAssetDL.getInstance().get(1).filePath
    }
}
