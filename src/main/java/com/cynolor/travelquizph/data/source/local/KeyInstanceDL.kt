/*
 * Persists the key instances of each quiz. It offers the whole-table operations from AppCache and
 * overloads that act on a single quiz id. Rows are reached three ways: by row id, by quiz id plus
 * sequence id when a key is placed, and by quiz id plus key id when it is removed, filled or
 * deleted. The key id written by updateKeyInstance therefore decides which row the later calls
 * touch.
 */
package com.cynolor.travelquizph.data.source.local

import android.content.Context
import com.cynolor.travelquizph.data.KeyInstance

class KeyInstanceDL(context: Context): AppCache<KeyInstance> {

    private val dao: KeyInstanceDao = AppDatabase.getInstance(context)!!.keyInstanceDao

    override fun get(id: Int) = dao.getKeyInstance(id)

    override fun getAll() = dao.getAllKeyInstances()

    override fun getLast() = dao.getLastKeyInstance()

    override fun save(data: KeyInstance) = dao.saveKeyInstance(data)

    override fun saveAll(dataList: List<KeyInstance>) = dataList.forEach { dao.saveKeyInstance(it) }

    override fun remove(data: KeyInstance) = dao.deleteKeyInstance(data)

    override fun clear() = dao.clearKeyInstance()

    override fun isEmpty() = dao.getAllKeyInstances().isEmpty()

    /**
     * This overload of clear() deletes only the rows of one quiz and leaves other quizzes' keys in
     * place.
     */
    fun clear(quizId: Int) = dao.clearKeyInstance(quizId)

    /**
     * Returns true when the quiz has no rows, and it finds this out by loading all of them.
     */
    fun isEmpty(quizId: Int) = dao.getAllKeyInstancesByQuizId(quizId).isEmpty()

    fun getAllByQuizId(quizId: Int): List<KeyInstance> = dao.getAllKeyInstancesByQuizId(quizId)

    /**
     * Writes the value and key id into the slot at sequenceId. For example, updateKeyInstance(3,
     * 0, "A", 7) followed by updateIsRemoved(3, true, 7) flags that same row.
     */
    fun updateKeyInstance(
        quizId: Int,
        sequenceId: Int,
        keyValue: String,
        keyId: Int
    ) = dao.updateKeyInstance(quizId, sequenceId, keyValue, keyId)

    fun updateIsRemoved(quizId: Int, isRemoved: Boolean, keyId: Int) = dao.updateIsRemoved(quizId, isRemoved, keyId)

    /**
     * The DAO stores this flag in the is_help column.
     */
    fun updateIsFilled(quizId: Int, isFilled: Boolean, keyId: Int) = dao.updateIsFilled(quizId, isFilled, keyId)

    fun removeById(quizId: Int, keyId: Int) = dao.deleteKeyInstanceById(quizId, keyId)

    fun getAllByType(quizId: Int, type: String) = dao.getKeyInstancesByType(quizId, type)

    companion object {

        private var INSTANCE: KeyInstanceDL? = null

        fun init(context: Context) {
            INSTANCE = KeyInstanceDL(context)
        }

        fun getInstance() = INSTANCE!!
    }

}
