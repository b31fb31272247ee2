/*
 * Stores quiz rows and tracks which of two clues each quiz has unlocked, on top of the AppCache
 * operations. Clue flags can be set one at a time by quiz id, or both at once by region and level.
 * As with the other data layers, init must come before getInstance.
 */
package com.cynolor.travelquizph.data.source.local

import android.content.Context
import com.cynolor.travelquizph.data.Quiz

class QuizDL(context: Context): AppCache<Quiz> {

    private val dao: QuizDao = AppDatabase.getInstance(context)!!.quizDao

    override fun get(id: Int) = dao.getQuiz(id)

    override fun getAll() = dao.getAllQuizzes()

    override fun getLast() = dao.getLastQuiz()

    override fun save(data: Quiz) = dao.saveQuiz(data)

    override fun saveAll(dataList: List<Quiz>) = dataList.forEach { dao.saveQuiz(it) }

    override fun remove(data: Quiz) = dao.deleteQuiz(data)

    override fun clear() = dao.clearQuiz()

    override fun isEmpty() = dao.getAllQuizzes().isEmpty()

    /**
     * When several quizzes share the same region and level, Room yields only the first row.
     */
    fun getByRegionIdAndLevel(regionId: Int, level: Int) = dao.getQuizByRegionAndLevel(regionId, level)

    fun getQuizzesByRegion(regionId: Int) = dao.getQuizzesByRegion(regionId)

    /**
     * A clueNum of 1 or 2 picks the first or second clue column. Any other number is ignored and
     * no row changes.
     */
    fun updateClueStatus(quizId: Int, clueNum: Int, value: Boolean) {
        when(clueNum) {
            1 -> dao.updateFirstClue(value, quizId)
            2 -> dao.updateSecondClue(value, quizId)
        }
    }

    /**
     * Sets both clue flags on every quiz with that region and level, overwriting whatever values
     * they held.
     */
    fun updateSavedClues(
        isFirstClueUnlocked: Boolean,
        isSecondClueUnlocked: Boolean,
        regionId: Int,
        level: Int
    ) = dao.updateSavedClues(isFirstClueUnlocked, isSecondClueUnlocked, regionId, level)

    companion object {

        private var INSTANCE: QuizDL? = null

        fun init(context: Context) {
            INSTANCE = QuizDL(context)
        }

        fun getInstance() = INSTANCE!!
    }
}
