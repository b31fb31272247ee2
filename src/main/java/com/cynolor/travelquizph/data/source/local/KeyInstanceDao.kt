/*
 * Holds the Room query declarations for the key_instances table. Besides the common id-based
 * operations, most queries are scoped to one quiz_id. Within a quiz, rows are keyed by sequence_id
 * for positional updates and by key_id for flag updates and deletion.
 */
package com.cynolor.travelquizph.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cynolor.travelquizph.data.KeyInstance

@Dao
interface KeyInstanceDao {
    @Query("SELECT * FROM key_instances WHERE id=:id")
    fun getKeyInstance(id: Int): KeyInstance

    @Query("SELECT * FROM key_instances")
    fun getAllKeyInstances(): List<KeyInstance>

    @Query("SELECT * FROM key_instances ORDER BY id DESC")
    fun getLastKeyInstance(): KeyInstance

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveKeyInstance(keyInstance: KeyInstance)

    @Delete
    fun deleteKeyInstance(keyInstance: KeyInstance)

    @Query("DELETE FROM key_instances")
    fun clearKeyInstance()

    /**
     * Overloads the parameterless clearKeyInstance, and Room binds quizId so only that quiz's rows
     * are deleted.
     */
    @Query("DELETE FROM key_instances WHERE quiz_id=:quizId")
    fun clearKeyInstance(quizId: Int)

    @Query("SELECT * FROM key_instances WHERE quiz_id=:quizId")
    fun getAllKeyInstancesByQuizId(quizId: Int): List<KeyInstance>

    /**
     * Updates every row of the quiz with that sequence_id. If no row matches, nothing is inserted.
     */
    @Query("UPDATE key_instances SET key_value=:keyValue, key_id=:keyId WHERE quiz_id=:quizId AND sequence_id=:sequenceId")
    fun updateKeyInstance(
            quizId: Int,
            sequenceId: Int,
            keyValue: String,
            keyId: Int
    )

    /**
     * All rows of the quiz that share the key_id get the flag, so duplicated key ids change
     * together.
     */
    @Query("UPDATE key_instances SET is_removed=:isRemoved WHERE quiz_id=:quizId AND key_id=:keyId")
    fun updateIsRemoved(quizId: Int, isRemoved: Boolean, keyId: Int)

    /**
     * The isFilled argument is written to the is_help column.
     */
    @Query("UPDATE key_instances SET is_help=:isFilled WHERE quiz_id=:quizId AND key_id=:keyId")
    fun updateIsFilled(quizId: Int, isFilled: Boolean, keyId: Int)

    @Query("DELETE FROM key_instances WHERE quiz_id=:quizId AND key_id=:keyId")
    fun deleteKeyInstanceById(quizId: Int, keyId: Int)

    /**
     * Uses an exact string match on key_type within one quiz.
     */
    @Query("SELECT * FROM key_instances WHERE quiz_id=:quizId AND key_type=:keyType")
    fun getKeyInstancesByType(quizId: Int, keyType: String): List<KeyInstance>
}
