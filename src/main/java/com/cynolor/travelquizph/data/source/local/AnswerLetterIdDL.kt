/*
 * Gives the app one shared access point to the answer_letter_ids table by passing each call to the
 * Room DAO taken from AppDatabase. init(context) must run before getInstance(), which throws
 * otherwise. The constructor fetches the DAO once, and each method then queries synchronously on
 * the calling thread.
 */
package com.cynolor.travelquizph.data.source.local

import android.content.Context

import com.cynolor.travelquizph.data.AnswerLetterId

class AnswerLetterIdDL(context: Context) : AppCache<AnswerLetterId> {

    private var dao: AnswerLetterIdDao? = null

    companion object {
        private var instance: AnswerLetterIdDL? = null
        fun init(context: Context) { instance = AnswerLetterIdDL(context) }
        fun getInstance(): AnswerLetterIdDL = instance!!
    }

    init {
        dao = AppDatabase.getInstance(context)!!.answerLetterIdDao
    }

    override fun get(id: Int): AnswerLetterId = dao!!.getAnswerLetterId(id)
    override fun getAll(): List<AnswerLetterId> = dao!!.allAnswerLetterIds
    override fun getLast(): AnswerLetterId = dao!!.lastAnswerLetterId
    override fun save(data: AnswerLetterId) { dao!!.saveAnswerLetterId(data) }
    /**
     * Inserts one row per element with REPLACE, so duplicates by primary key keep the last one; an
     * empty list writes nothing.
     */
    override fun saveAll(dataList: List<AnswerLetterId>) {
        for (data in dataList) dao!!.saveAnswerLetterId(data)
    }
    override fun remove(data: AnswerLetterId) { dao!!.deleteAnswerLetterId(data) }
    override fun clear() { dao!!.clearAnswerLetterId() }
    override fun isEmpty(): Boolean = dao!!.allAnswerLetterIds.isEmpty()


    fun getAllByQuizId(quizId: Int): List<AnswerLetterId> = dao!!.getAllAnswerLetterIdsByQuizId(quizId)
    fun removeById(quizId: Int, letterId: Int) { dao!!.deleteAnswerLetterIdById(quizId, letterId) }
    fun clear(quizId: Int) { dao!!.clearAnswerLetterIdByQuizId(quizId) }
    fun isEmpty(quizId: Int): Boolean = dao!!.getAllAnswerLetterIdsByQuizId(quizId).isEmpty()
}
