/*
 * Declares the Room queries for the answer_letter_ids table; Room generates the implementation
 * that AnswerLetterIdDL calls.
 */
package com.cynolor.travelquizph.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cynolor.travelquizph.data.AnswerLetterId

@Dao
interface AnswerLetterIdDao {

    @Query("SELECT * FROM answer_letter_ids WHERE id=:id") fun getAnswerLetterId(id: Int): AnswerLetterId
    @get:Query("SELECT * FROM answer_letter_ids") val allAnswerLetterIds: List<AnswerLetterId>
    /**
     * Returns the row with the highest id, since Room maps a single-object result to the first row
     * of the sorted query.
     */
    @get:Query("SELECT * FROM answer_letter_ids ORDER BY id DESC") val lastAnswerLetterId: AnswerLetterId
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun saveAnswerLetterId(answer_letter_id: AnswerLetterId)
    @Delete fun deleteAnswerLetterId(answer_letter_id: AnswerLetterId)
    @Query("DELETE FROM answer_letter_ids") fun clearAnswerLetterId()


    @Query("SELECT * FROM answer_letter_ids WHERE quiz_id=:quizId")
    fun getAllAnswerLetterIdsByQuizId(quizId: Int): List<AnswerLetterId>

    /**
     * Deletes by the quiz_id and letter_id pair, not by the id primary key, so every row matching
     * both is removed.
     */
    @Query("DELETE FROM answer_letter_ids WHERE quiz_id=:quizId AND letter_id=:letterId")
    fun deleteAnswerLetterIdById(quizId: Int, letterId: Int)

    @Query("DELETE FROM answer_letter_ids WHERE quiz_id=:quizId")
    fun clearAnswerLetterIdByQuizId(quizId: Int)

}
