/*
 * Supplies the badge list screen with data from the singleton local stores and passes back and
 * share actions to the attached view. onBackPressed and onShareClick dereference the view with !!,
 * so they throw unless attachView has run and detachView has not. BadgesAdapter also uses this
 * class, but only for its lookup methods, without attaching a view.
 */
package com.cynolor.travelquizph.presentation.badges

import android.content.Context

import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.data.source.local.BadgeDL
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class BadgesPresenter: BadgesContract.Presenter {

    private var view: BadgesContract.View? = null

    override fun getRegion(regionId: Int): Region {
        return RegionDL.getInstance().get(regionId)
    }

    override fun getBadges(): List<Badge> {
        return BadgeDL.getInstance().getAll()
    }

    override fun onBackPressed() {
        view!!.goToMainScreen()
    }

    override fun onShareClick() {
        view!!.showShareIntent()
    }

    override fun playSound(context: Context, soundFile: String) {
        val latestGameProgress = GameProgressDL.getInstance().getLast()
        // Reads the sound flag from the latest game progress record on every call, so a change to
        // the setting applies on the next button press.
        if (latestGameProgress.isSoundsEnabled)
            MediaPlayerHelper.playSound(context, soundFile)
    }

    override fun attachView(view: BadgesContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    fun getFilePath(): String{
        return ImageAssetDL.getInstance().get(1).filePath
    }
}
