/*
 * Presenter for the Mindanao map screen that reads regions, quizzes, image assets and game
 * progress from singleton data layers and passes results to an attached view. Callers must call
 * attachView first, because view-using methods dereference it with !! and throw after detachView
 * clears it. A region click compares the region's level with its quiz count to choose between quiz
 * navigation and a completion message.
 */
package com.cynolor.travelquizph.presentation.mapregions.mindanao

import android.content.Context

import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.presentation.mapregions.MapRegionsContract
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class MindanaoPresenter : MapRegionsContract.Presenter
{
    private var view: MapRegionsContract.View? = null

    fun getFilePath(): String = ImageAssetDL.getInstance().get(1).filePath

    override fun getRegions()
    {
        // island id of Mindanao
        val list: List<Region> = RegionDL.getInstance().getRegionsByIsland(3)
        // The latest progress record supplies the current region the view highlights.
        val gameProgress: GameProgress = GameProgressDL.getInstance().getLast()
        view!!.loadRegionImages(list, gameProgress.currentRegion)
    }

    override fun getRegion(regionId: Int): Region
    {
        return RegionDL.getInstance().get(regionId)
    }

    override fun isRegionUnlock(key: String): Boolean
    {
        val region: Region = RegionDL.getInstance().getRegionByKey(key)
        return region.isUnlock
    }

    override fun onRegionClick(regionId: Int)
    {
        val region: Region = RegionDL.getInstance().get(regionId)
        // With five quizzes, levels one through five open the quiz, and six or more show the
        // toast.
        if (region.currentLevel < getTotalQuiz(regionId) + 1)
        {
            view!!.goToQuizFragment()
        } else
        {
            view!!.showToastMessage("You already completed this region.")
        }
    }

    override fun onBackPressed()
    {
        view!!.goBackFragment()
    }

    override fun onBtnStoreClick()
    {
        view!!.showStoreDialogFragment()
    }

    override fun playSound(context: Context, soundFile: String)
    {
        val gameProgress: GameProgress = GameProgressDL.getInstance().getLast()
        // Nothing plays when the latest progress record has sounds disabled.
        if (gameProgress.isSoundsEnabled) MediaPlayerHelper.playSound(context, soundFile)
    }

    override fun getTotalQuiz(regionId: Int): Int
    {
        val quizList = QuizDL.getInstance().getQuizzesByRegion(regionId)
        // The count loads the full quiz list for the region.
        return quizList.size
    }

    override fun attachView(view: MapRegionsContract.View)
    {
        this.view = view
    }

    override fun detachView()
    {
        this.view = null
    }
}
