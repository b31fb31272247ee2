/*
 * Implements the quiz screen's presenter by reading and writing through singleton local data
 * sources and pushing results to the attached view. Methods that call the view force-unwrap it, so
 * they may run only between attachView and detachView. Key state is stored as KeyInstance rows per
 * quiz. Input keys are numbered first and answer keys after them in one running sequence, so
 * saving and updating must walk the widget lists in the same order for the sequence ids to line
 * up.
 */
package com.cynolor.travelquizph.presentation.quiz

import android.content.Context
import android.util.Log
import com.cynolor.travelquizph.data.AnswerLetterId
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.KeyInstance
import com.cynolor.travelquizph.data.Quiz
import com.cynolor.travelquizph.data.source.local.AnswerLetterIdDL
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.KeyInstanceDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.utils.MediaPlayerHelper
import com.cynolor.travelquizph.widgets.AnswerTextView
import com.cynolor.travelquizph.widgets.InputTextView

class QuizPresenter : QuizContract.Presenter {

    private var view: QuizContract.View? = null

    /**
     * The quiz shown is the one at the region's current level. Raising that level therefore
     * changes which quiz this loads.
     */
    override fun getQuiz(id: Int) {
        val region =  RegionDL.getInstance().get(id)
        val quiz = QuizDL.getInstance().getByRegionIdAndLevel(regionId = region.id, level = region.currentLevel)
        view!!.showQuizScreen(quiz, region)
    }

    override fun getCurrentQuiz(id: Int):Quiz {
        val region =  RegionDL.getInstance().get(id)
        return QuizDL.getInstance().getByRegionIdAndLevel(regionId = region.id, level = region.currentLevel)
    }

    override fun getAnswerKeyInstances(quizId: Int): List<KeyInstance> {
        return KeyInstanceDL.getInstance().getAllByType(quizId, "answer")
    }

    override fun getInputKeyInstances(quizId: Int): List<KeyInstance> {
        return KeyInstanceDL.getInstance().getAllByType(quizId, "input")
    }

    override fun getProgress(): GameProgress {
        return GameProgressDL.getInstance().getLast()
    }

    override fun saveKeyInstances(quizId: Int, inputKeys: List<InputTextView>, answerKeys: List<AnswerTextView>) {

        // Sequence ids start at 1 and run on across both lists. For example, three input keys get
        // 1 to 3 and two answer keys get 4 and 5. Each new row has a null id and both isHelp and
        // isRemoved set to false.
        var index = 1
        for (i in 0 until inputKeys.size) {
            KeyInstanceDL.getInstance().save(
                KeyInstance(
                    id = null,
                    sequenceId = index,
                    quizId = quizId,
                    keyId = inputKeys[i].id,
                    keyValue = inputKeys[i].text.toString(),
                    keyType = "input",
                    isHelp = false,
                    isRemoved = false
                )
            )
            index++
        }

        for (i in 0 until answerKeys.size) {
            KeyInstanceDL.getInstance().save(
                KeyInstance(
                    id = null,
                    sequenceId = index,
                    quizId = quizId,
                    keyId = answerKeys[i].id,
                    keyValue = answerKeys[i].text.toString(),
                    keyType = "answer",
                    isHelp = false,
                    isRemoved = false
                )
            )
            index++
        }
    }

    /**
     * Rebuilds the numbering used by saveKeyInstances and updates the row at each position. The
     * lists must therefore have the same sizes and order as when they were saved.
     */
    override fun updateKeyInstances(quizId: Int, inputKeys: List<InputTextView>, answerKeys: List<AnswerTextView>) {
        var index = 1
        for (i in 0 until inputKeys.size) {
            KeyInstanceDL.getInstance().updateKeyInstance(
                quizId = quizId,
                sequenceId = index,
                keyValue = inputKeys[i].text.toString(),
                keyId = inputKeys[i].id
            )
            index++
        }

        for (i in 0 until answerKeys.size) {
            KeyInstanceDL.getInstance().updateKeyInstance(
                quizId = quizId,
                sequenceId = index,
                keyValue = answerKeys[i].text.toString(),
                keyId = answerKeys[i].id
            )
            index++
        }
    }

    override fun updateKeyInstanceOnRemoved(quizId: Int, isRemoved: Boolean, keyId: Int) {
        KeyInstanceDL.getInstance().updateIsRemoved(quizId, isRemoved, keyId)
    }

    override fun updateKeyInstanceOnFilled(quizId: Int, isFilled: Boolean, keyId: Int) {
        KeyInstanceDL.getInstance().updateIsFilled(quizId, isFilled, keyId)
    }

    override fun removeKeyInstance(quizId: Int, keyId: Int) {
        KeyInstanceDL.getInstance().removeById(quizId, keyId)
    }

    override fun clearKeyInstances(context: Context, quizId: Int) {
        KeyInstanceDL.getInstance().clear(quizId)
    }

    override fun getAnswerLetterIds(quizId: Int): List<AnswerLetterId> {
        return AnswerLetterIdDL.getInstance().getAllByQuizId(quizId)
    }

    /**
     * Saves one AnswerLetterId row per entry, in list order, each with a null id.
     */
    override fun saveAnswerLetterIds(quizId: Int, answerLetterIds: MutableList<Int>) {
        for (i in 0 until answerLetterIds.size) {
            Log.d("answerIds", answerLetterIds[i].toString())
            AnswerLetterIdDL.getInstance().save(
                AnswerLetterId(
                    id = null,
                    quizId = quizId,
                    letterId = answerLetterIds[i]
                )
            )
        }
    }

    override fun removeAnswerLetterIdById(quizId: Int, letterId: Int) {
        AnswerLetterIdDL.getInstance().removeById(quizId, letterId)
    }

    override fun clearAnswerLetterIds(context: Context, quizId: Int) {
        AnswerLetterIdDL.getInstance().clear(quizId)
    }

    /**
     * Both strings are upper-cased before comparing, so "Manila" matches "MANILA". Any other
     * difference, including spacing, counts as wrong.
     */
    override fun checkAnswer(userAnswer: String, correctAnswer: String) {

        val upperUserAnswer = userAnswer.toUpperCase()
        val realAnswer = correctAnswer.toUpperCase()

        if(upperUserAnswer == realAnswer) {
            view!!.goToNextQuiz()
        } else {
            view!!.showToastMessage("Wrong")
        }
    }

    override fun saveProgress(gameProgress: GameProgress) {
        GameProgressDL.getInstance().update(gameProgress)
    }

    /**
     * Goes from the quiz to its region so the view can return to the map for that region's island.
     */
    override fun onBackPressed(quizId: Int) {
        val quiz = QuizDL.getInstance().get(quizId)
        val region = RegionDL.getInstance().get(quiz.regionId)
        view!!.goToMapRegions(region.islandId)
    }

    override fun onBtnStoreClick() {
        view!!.showStoreDialogFragment()
    }

    override fun onDeleteClick() {
        view!!.showDeleteDialog()
    }

    override fun onFillClick() {
        view!!.showFillDialog()
    }

    override fun onShowClick() {
        view!!.showShowDialog()
    }

    override fun onHint1Click() {
        view!!.showHint1Dialog()
    }

    override fun onHint2Click() {
        view!!.showHint2Dialog()
    }

    override fun onShareClick() {
        view!!.showShareDialog()
    }

    override fun notEnoughClick() {
        view!!.showNotEnoughCoins()
    }

    /**
     * Marks clue number hintNum of the quiz as unlocked. No coins change here.
     */
    override fun unLockHint(quizId: Int, hintNum: Int) {
        GameProgressDL.getInstance().getLast()
        QuizDL.getInstance().updateClueStatus(quizId, hintNum, true)
    }

    /**
     * Writes back the latest saved coin total plus or minus the amount. For example, 50 coins with
     * (20, "-") stores 30.
     */
    override fun updateCoins(coins: Int, operation: String) {
        val progress = GameProgressDL.getInstance().getLast()
        when(operation) {
            "+" ->{
                val totalCoins = progress.coins + coins
                GameProgressDL.getInstance().updateCoins(totalCoins)
            }
            "-" ->{
                val totalCoins = progress.coins - coins
                GameProgressDL.getInstance().updateCoins(totalCoins)
            }
        }
    }

    override fun onCheckConnectivity() {
        view!!.showNoConnectionDialog()
    }

    override fun onClickQuizImage() {
        view!!.zoomImage()
    }

    /**
     * Sound plays only when the latest saved progress has sounds enabled, so each call reads
     * progress from storage.
     */
    override fun playSound(context: Context, soundFile: String) {
        val progress = GameProgressDL.getInstance().getLast()

        if(progress.isSoundsEnabled) {
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun attachView(view: QuizContract.View) {
        this.view = view
    }

    /**
     * After this, any method here that reaches view!! throws until a view is attached again.
     */
    override fun detachView() {
        this.view = null
    }
}
