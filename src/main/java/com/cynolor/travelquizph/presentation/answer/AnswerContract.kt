/*
 * MVP contract for the answer screen: the View lists the UI actions the presenter triggers after
 * an answer, and the Presenter lists what the screen asks of it.
 */
package com.cynolor.travelquizph.presentation.answer

import android.content.Context
import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.Quiz
import com.cynolor.travelquizph.data.Region

interface AnswerContract {

    /**
     * Implemented by the screen; each method is an action the presenter requests, such as
     * returning to an island's region map.
     */
    interface View {

        fun showCorrectAnswerDialog(quiz: Quiz)
        fun showQuizFragment()
        fun showRegionUnlockFragment(gameProgress: GameProgress)
        fun showInterstitialAd()
        fun showEarnedBadge()
        fun showRateDialog()
        fun goToMapRegions(islandId: Int)
    }

    /**
     * Extends BasePresenter with this View as its type argument, which binds the presenter to the
     * answer screen.
     */
    interface Presenter: BasePresenter<View> {

        fun getRegion(regionId: Int): Region
        fun getAnswer(regionId: Int)
        fun playSound(context: Context, soundFile: String)
        fun onClickContinue(regionId: Int)
        fun hasRateProvided(): Boolean
        fun getTotalQuiz(regionId: Int): Int
    }
}
