/*
 * Presents the island map by reading the island, progress and image asset stores and forwarding
 * results or taps to the attached view. attachView must come before any method that reaches the
 * view. detachView clears the reference when the screen goes away.
 */
package com.cynolor.travelquizph.presentation.mapislands

import android.content.Context
import androidx.fragment.app.Fragment
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.Island
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.IslandDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class MapIslandsPresenter : MapIslandsContract.Presenter {

    /**
     * Every use dereferences this with !!, so a call between detachView and the next attachView
     * throws.
     */
    private var view: MapIslandsContract.View? = null

    override fun getIslands() {
        val islands = IslandDL.getInstance().getAll()
        // The latest stored progress decides which island the view marks as current.
        val gameProgress:GameProgress = GameProgressDL.getInstance().getLast()
        view!!.loadIslandImages(islands, gameProgress.currentIsland)
    }

    override fun getIsland(id: Int): Island {
        return IslandDL.getInstance().get(id)
    }

    override fun isIslandUnlock(id: Int): Boolean {
        return IslandDL.getInstance().get(id).isUnlock
    }

    override fun getGameProgress(): GameProgress {
        return GameProgressDL.getInstance().getLast()
    }

    override fun onIslandSelect() {

    }

    override fun onIslandClick(fragment: Fragment, tag: String) {
        view!!.goToRegionsFragment(fragment, tag)
    }

    override fun onBackPressed() {
        view!!.goBackFragment()
    }

    override fun attachView(view: MapIslandsContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    /**
     * Always reads the asset with id 1, whatever the island or category.
     */
    fun getFilePath(): String {
        return ImageAssetDL.getInstance().get(1).filePath
    }

    override fun onBtnStoreClick() {
        view!!.showStoreDialogFragment()
    }


    override fun isDownloadFinish(category: String): Boolean {
        // Asks for the assets whose downloaded flag is false. An empty result, including a
        // category with no assets at all, counts as finished.
        val imageAssetNotYetDownload = ImageAssetDL.getInstance().getAllByCategoryIsDownloaded(category, false)
        if(imageAssetNotYetDownload.isEmpty()){
            return true
        }else {
            return false
        }
    }

    /**
     * Runs no connectivity check here. It only shows the dialog, so the caller decides that the
     * connection is missing.
     */
    override fun onCheckConnectivity() {
        view!!.showNoConnectionDialog()
    }

    /**
     * Reads the sound setting on every call, so a toggle takes effect on the next sound.
     */
    override fun playSound(context: Context, soundFile: String) {
        val gameProgress = GameProgressDL.getInstance().getLast()
        if(gameProgress.isSoundsEnabled){
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }
}
