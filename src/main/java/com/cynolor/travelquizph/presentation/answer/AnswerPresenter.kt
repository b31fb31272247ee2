/*
 * Reads and writes saved game data for the answer dialog: it loads the quiz just solved, adds the
 * coin reward, advances the region's level, and later picks from the new level which screen
 * Continue leads to. getAnswer must run before onClickContinue, since the routing reads the level
 * it stored. Every call back to the view assumes attachView came first.
 */
package com.cynolor.travelquizph.presentation.answer

import android.content.Context

import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.utils.COIN_REWARD
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class AnswerPresenter : AnswerContract.Presenter {

  private var view: AnswerContract.View? = null

  override fun getAnswer(regionId: Int) {
    val region = RegionDL.getInstance().get(regionId)

    // The level is read before it is advanced, so this is the quiz just answered.
    val quiz = QuizDL.getInstance().getByRegionIdAndLevel(region.id, region.currentLevel)
    view!!.showCorrectAnswerDialog(quiz)

    val gameProgress = GameProgressDL.getInstance().getLast()

    val newCoins = gameProgress.coins + COIN_REWARD

    GameProgressDL.getInstance().updateCurrentQuiz(quiz.id + 1)
    GameProgressDL.getInstance().updateCoins(newCoins)

    // With 15 quizzes totalQuiz is 16, so levels 1 to 15 advance and level 15 becomes 16, the
    // badge level in onClickContinue.
    val totalQuiz = getTotalQuiz(regionId) + 1

    if (region.currentLevel < totalQuiz) {
      RegionDL.getInstance().updateCurrentLevel(region.currentLevel + 1, regionId)
    }

    // region still holds the old level, so this fires when the tenth quiz is solved, moving
    // progress to the next region id.
    if (region.currentLevel == 10) {

      if (gameProgress.currentRegion in 1..17) {
        GameProgressDL.getInstance().updateCurrentRegion(region.id + 1)
      }
    }

    // Read again so the region just written is seen; reaching region 9 or 13 switches the island.
    val game = GameProgressDL.getInstance().getLast()
    when (game.currentRegion) {
      9 -> GameProgressDL.getInstance().updateCurrentIsland(2)
      13 -> GameProgressDL.getInstance().updateCurrentIsland(3)
    }

    if (RegionDL.getInstance().get(18).currentLevel == 11) {
      GameProgressDL.getInstance().updateCurrentIsland(0)
      GameProgressDL.getInstance().updateCurrentRegion(0)
    }
  }

  override fun onClickContinue(regionId: Int) {
    val gameProgress = GameProgressDL.getInstance().getLast()
    val region = RegionDL.getInstance().get(regionId)
    val currentLevel = region.currentLevel
    when (currentLevel) {
      11 -> view!!.showRegionUnlockFragment(gameProgress)
      16 -> view!!.showEarnedBadge()
      else -> if (currentLevel > getTotalQuiz(regionId)) {
        view!!.goToMapRegions(region.islandId)
      } else {
        view!!.showQuizFragment()
      }
    }
  }

  override fun getRegion(regionId: Int): Region {
    return RegionDL.getInstance().get(regionId)
  }

  override fun playSound(context: Context, soundFile: String) {
    val isSoundsEnabled = GameProgressDL.getInstance().getLast().isSoundsEnabled
    if (isSoundsEnabled) {
      MediaPlayerHelper.playSound(context, soundFile)
    }
  }

  override fun getTotalQuiz(regionId: Int): Int {
    return QuizDL.getInstance().getQuizzesByRegion(regionId).size
  }

  override fun hasRateProvided(): Boolean {
    return GameProgressDL.getInstance().getLast().hasRateProvided
  }

  override fun attachView(view: AnswerContract.View) {
    this.view = view
  }

  override fun detachView() {
    this.view = null
  }
}
