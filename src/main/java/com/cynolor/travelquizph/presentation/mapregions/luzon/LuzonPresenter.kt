/*
 * Presents the regions of one island through the region map contract. It reads regions, quizzes
 * and progress from the local stores and decides whether a tapped region opens a quiz. A view must
 * be attached before any method that reaches it, since each such call uses !!.
 */
package com.cynolor.travelquizph.presentation.mapregions.luzon

import android.content.Context
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.presentation.mapregions.MapRegionsContract
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class LuzonPresenter : MapRegionsContract.Presenter {
    private var view: MapRegionsContract.View? = null

    override fun attachView(view: MapRegionsContract.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    override fun getRegions() {
        // Loads only the regions of the island with id 1.
        val regions = RegionDL.getInstance().getRegionsByIsland(1)
        val gameProgress:GameProgress = GameProgressDL.getInstance().getLast()
        // The latest game progress's currentRegion selects which region the view marks as current.
        view!!.loadRegionImages(regions, gameProgress.currentRegion)
    }

    override fun getRegion(regionId: Int): Region {
        return RegionDL.getInstance().get(regionId)
    }

    override fun getTotalQuiz(regionId: Int): Int {
        // Counts the stored quizzes for the region on every call, with no caching.
        return QuizDL.getInstance().getQuizzesByRegion(regionId).size
    }

    override fun isRegionUnlock(key: String): Boolean {
        return RegionDL.getInstance().getRegionByKey(key).isUnlock
    }

    override fun onRegionClick(regionId: Int) {
        // A region with 10 quizzes opens a quiz while currentLevel is 10 or less. A currentLevel
        // of 11 fails the test and gives the completion message, so a level one past the quiz
        // count means finished.
        if (RegionDL.getInstance().get(regionId).currentLevel < getTotalQuiz(regionId) + 1){
            view!!.goToQuizFragment()
        }else{
            view!!.showToastMessage("You already completed this region.")
        }
    }

    override fun onBackPressed() {
        view!!.goBackFragment()
    }

    override fun onBtnStoreClick() {
        view!!.showStoreDialogFragment()
    }

    override fun playSound(context: Context, soundFile: String) {
        val gameProgress = GameProgressDL.getInstance().getLast()
        // The sound setting is read fresh on each call, so muted games play nothing.
        if(gameProgress.isSoundsEnabled){
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    fun getFilePath(): String {
        return ImageAssetDL.getInstance().get(1).filePath
    }
}
