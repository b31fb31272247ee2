/*
 * Serves a region map screen by reading regions, game progress, quizzes and image assets from the
 * DL singletons and pushing results to an attached MapRegionsContract.View. attachView must come
 * before getRegions, onRegionClick, onBackPressed or onBtnStoreClick, since they dereference view
 * with !! and throw once detachView has cleared it.
 */
package com.cynolor.travelquizph.presentation.mapregions.visayas

import android.content.Context
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.presentation.mapregions.MapRegionsContract
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class VisayasPresenter : MapRegionsContract.Presenter {


    private var view: MapRegionsContract.View? = null


    /**
     * Returns the file path of the image asset record fetched with get(1); it needs no attached
     * view.
     */
    fun getFilePath(): String {
        return ImageAssetDL.getInstance().get(1).filePath
    }

    override fun getRegions() {
        val regionList = RegionDL.getInstance().getRegionsByIsland(2)
        val last = GameProgressDL.getInstance().getLast()
        // The view gets the current region from the latest progress record together with the
        // region list.
        view!!.loadRegionImages(regionList, last.currentRegion)
    }

    override fun getRegion(regionId: Int): Region {
        return RegionDL.getInstance().get(regionId)
    }

    override fun isRegionUnlock(key: String): Boolean {
        return RegionDL.getInstance().getRegionByKey(key).isUnlock
    }

    override fun onRegionClick(regionId: Int) {
        val region = RegionDL.getInstance().get(regionId)

        // Same as currentLevel <= quiz count: with 10 quizzes, level 10 opens the quiz fragment
        // and level 11 shows the completed message.
        if (region.currentLevel < getTotalQuiz(regionId) + 1)
            view!!.goToQuizFragment()
        else
            view!!.showToastMessage("You already completed this region.")
    }

    override fun onBackPressed() {
        view!!.goBackFragment()
    }

    override fun onBtnStoreClick() {
        view!!.showStoreDialogFragment()
    }

    override fun playSound(context: Context, soundFile: String) {
        val last = GameProgressDL.getInstance().getLast()
        // Sound plays only when the latest progress record has sounds enabled.
        if (last.isSoundsEnabled)
            MediaPlayerHelper.playSound(context, soundFile)
    }

    override fun getTotalQuiz(regionId: Int): Int {
        val quizList = QuizDL.getInstance().getQuizzesByRegion(regionId)
        return quizList.size
    }

    override fun attachView(view: MapRegionsContract.View) {
        this.view = view
    }


    override fun detachView() {
        this.view = null
    }

}
