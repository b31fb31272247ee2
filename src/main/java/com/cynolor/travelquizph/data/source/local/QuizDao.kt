/*
 * Holds the Room query declarations for the quizzes table. These include lookups by region and
 * level and updates for the two clue-unlock columns.
 */
package com.cynolor.travelquizph.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cynolor.travelquizph.data.Quiz

@Dao
interface QuizDao {
    @Query("SELECT * FROM quizzes WHERE id=:id")
    fun getQuiz(id: Int): Quiz

    @Query("SELECT * FROM quizzes")
    fun getAllQuizzes(): List<Quiz>

    /**
     * Room maps just the first row, so this yields the quiz with the highest id.
     */
    @Query("SELECT * FROM quizzes ORDER BY id DESC")
    fun getLastQuiz(): Quiz

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveQuiz(quiz: Quiz)

    @Delete
    fun deleteQuiz(quiz: Quiz)

    @Query("DELETE FROM quizzes")
    fun clearQuiz()

    /**
     * The return type is a single object, so if several rows match only the first is mapped.
     */
    @Query("SELECT * FROM quizzes WHERE region_id=:regionId AND level=:level")
    fun getQuizByRegionAndLevel(regionId: Int, level: Int): Quiz

    @Query("SELECT * FROM quizzes WHERE region_id=:regionId")
    fun getQuizzesByRegion(regionId: Int): List<Quiz>

    /**
     * Updates by primary key, and QuizDL.updateClueStatus picks between this and updateSecondClue.
     */
    @Query("UPDATE quizzes SET is_first_clue_unlocked=:isFirstClueUnlocked WHERE id=:id")
    fun updateFirstClue(isFirstClueUnlocked: Boolean, id: Int)

    @Query("UPDATE quizzes SET is_second_clue_unlocked=:isSecondClueUnlocked WHERE id=:id")
    fun updateSecondClue(isSecondClueUnlocked: Boolean, id: Int)

    /**
     * Unlike the single-clue updates, this matches by region_id and level rather than id and
     * writes both columns in one statement. For example, (true, false, 2, 5) unlocks the first
     * clue and relocks the second for level 5 of region 2.
     */
    @Query("UPDATE quizzes SET is_first_clue_unlocked=:isFirstClueUnlocked, is_second_clue_unlocked=:isSecondClueUnlocked WHERE region_id=:regionId AND level=:level")
    fun updateSavedClues(
            isFirstClueUnlocked: Boolean,
            isSecondClueUnlocked: Boolean,
            regionId: Int,
            level: Int
    )
}
