/*
 * Defines both sides of the quiz screen's presenter/view split. The Presenter loads the quiz for a
 * region and saves, restores, updates and clears each quiz's key state and answer letter ids. It
 * also checks answers and handles coins, hints, sound and saved progress. The View only renders
 * what the presenter asks for: screens, dialogs, toasts, navigation and the coin text. The
 * presenter holds a View only between BasePresenter's attachView and detachView calls.
 */
package com.cynolor.travelquizph.presentation.quiz

import android.content.Context
import com.cynolor.travelquizph.BasePresenter
import com.cynolor.travelquizph.data.AnswerLetterId
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.KeyInstance
import com.cynolor.travelquizph.data.Quiz
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.widgets.AnswerTextView
import com.cynolor.travelquizph.widgets.InputTextView

interface QuizContract {
    interface Presenter : BasePresenter<View> {
        /**
         * The id given here is a region id, not a quiz id. The result is not returned: it reaches
         * the View through showQuizScreen, while getCurrentQuiz does the same lookup and returns
         * the quiz directly.
         */
        fun getQuiz(id: Int)
        fun getCurrentQuiz(id: Int): Quiz
        fun getAnswerKeyInstances(quizId: Int): List<KeyInstance>
        fun getInputKeyInstances(quizId: Int): List<KeyInstance>
        fun getProgress(): GameProgress
        fun saveKeyInstances(quizId: Int, inputKeys: List<InputTextView>, answerKeys: List<AnswerTextView>)
        fun updateKeyInstances(quizId: Int, inputKeys: List<InputTextView>, answerKeys: List<AnswerTextView>)
        fun updateKeyInstanceOnRemoved(quizId: Int, isRemoved: Boolean, keyId: Int)
        fun updateKeyInstanceOnFilled(quizId: Int, isFilled: Boolean, keyId: Int)
        fun removeKeyInstance(quizId: Int, keyId: Int)
        fun clearKeyInstances(context: Context, quizId: Int)
        fun getAnswerLetterIds(quizId: Int): List<AnswerLetterId>
        fun saveAnswerLetterIds(quizId: Int, answerLetterIds: MutableList<Int>)
        fun removeAnswerLetterIdById(quizId: Int, letterId: Int)
        fun clearAnswerLetterIds(context: Context, quizId: Int)
        fun checkAnswer(userAnswer: String, correctAnswer: String)
        fun saveProgress(gameProgress: GameProgress)

        fun onBackPressed(quizId: Int)
        fun onBtnStoreClick()
        fun onDeleteClick()
        fun onFillClick()
        fun onShowClick()
        fun onHint1Click()
        fun onHint2Click()
        fun onShareClick()
        fun notEnoughClick()
        fun unLockHint(quizId: Int, hintNum: Int)
        /**
         * The presenter treats operation as "+" or "-". Any other string leaves the coins
         * unchanged.
         */
        fun updateCoins(coins: Int, operation: String)
        fun playSound(context: Context, soundFile: String)
        fun onCheckConnectivity()
        fun onClickQuizImage()
    }

    interface View {
        fun showQuizScreen(quiz: Quiz, region: Region)
        fun fillSavedKeys()
        fun showToastMessage(message: String)
        fun goToNextQuiz()
        fun goToMapRegions(islandId: Int)
        fun showStoreDialogFragment()
        fun showDeleteDialog()
        fun showFillDialog()
        fun showShowDialog()
        fun showHint1Dialog()
        fun showHint2Dialog()
        fun showShareDialog()
        fun clearView()
        fun showNotEnoughCoins()
        fun showNoConnectionDialog()
        fun zoomImage()
        fun updateCoinsText(coins: String)
    }
}
