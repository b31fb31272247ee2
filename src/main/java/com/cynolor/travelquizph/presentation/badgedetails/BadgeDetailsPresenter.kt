/*
 * Serves the badge dialog by reading badges, regions, game progress and image assets from
 * singleton local data sources, then pushing results back through the attached view. View calls
 * use !!, so they need attachView first and throw after detachView.
 */
package com.cynolor.travelquizph.presentation.badgedetails

import android.content.Context
import com.cynolor.travelquizph.data.source.local.BadgeDL
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class BadgeDetailsPresenter : BadgeDetailsContract.Presenter {
    private var view: BadgeDetailsContract.View? = null

    override fun getBadgeDetails(badgeId: Int) {
        // The badge's regionId selects the region loaded with it.
        val badge = BadgeDL.getInstance().get(badgeId)
        val region = RegionDL.getInstance().get(badge.regionId)

        view!!.showBadgeDetails(badge, region)
    }

    override fun onClickDialog() {
        view!!.hideDialog()
    }

    override fun playSound(context: Context, soundFile: String) {
        val gameProgress = GameProgressDL.getInstance().getLast()

        // Sound follows the setting on the latest game progress record.
        if (gameProgress.isSoundsEnabled) {
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun attachView(view: BadgeDetailsContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    /**
     * Returns the folder path stored on image asset record 1.
     */
    fun getFilePath(): String {
        return ImageAssetDL.getInstance().get(1)
            .filePath
    }
}
