/*
 * Room query declarations for game_progress: generic reads and writes plus one UPDATE per column,
 * each narrowed by an id parameter that GameProgressDL passes as 1.
 */
package com.cynolor.travelquizph.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.cynolor.travelquizph.data.GameProgress

@Dao
interface GameProgressDao {

    @Query("SELECT * FROM game_progress WHERE id=:id") fun getGameProgress(id: Int): GameProgress
    @get:Query("SELECT * FROM game_progress") val allGameProgress: List<GameProgress>
    /**
     * Yields the row with the largest id, as Room maps a single-object return to the first row of
     * the sorted result.
     */
    @get:Query("SELECT * FROM game_progress ORDER BY id DESC") val lastGameProgress: GameProgress
    /**
     * REPLACE deletes the existing row with the same id and inserts the new one, so a full object
     * overwrites every stored field.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun saveGameProgress(gameProgress: GameProgress)
    @Delete fun deleteGameProgress(gameProgress: GameProgress)
    @Query("DELETE FROM game_progress") fun clearGameProgress()

    /**
     * Matches by primary key and changes nothing if no such row exists.
     */
    @Update fun update(gameProgress: GameProgress)

    @Query("UPDATE game_progress SET current_island=:currentIsland WHERE id=:id")
    fun updateCurrentIsland(currentIsland: Int, id: Int)

    @Query("UPDATE game_progress SET current_region=:currentRegion WHERE id=:id")
    fun updateCurrentRegion(currentRegion: Int, id: Int)

    @Query("UPDATE game_progress SET current_quiz=:currentQuiz WHERE id=:id")
    fun updateCurrentQuiz(currentQuiz: Int, id: Int)

    /**
     * Room stores Boolean parameters as INTEGER 1 or 0 in SQLite, matching the INTEGER column type
     * used for has_rate_provided.
     */
    @Query("UPDATE game_progress SET is_sounds_enabled=:isSoundsEnabled WHERE id=:id")
    fun updateSounds(isSoundsEnabled: Boolean, id: Int)

    @Query("UPDATE game_progress SET coins=:coins WHERE id=:id")
    fun updateCoins(coins: Int, id: Int)

    @Query("UPDATE game_progress SET bus_tickets=:busTickets WHERE id=:id")
    fun updateBusTickets(busTickets: Int, id: Int)

    @Query("UPDATE game_progress SET ferry_tickets=:ferryTickets WHERE id=:id")
    fun updateFerryTickets(ferryTickets: Int, id: Int)

    @Query("UPDATE game_progress SET total_bus_tickets=:totalBusTickets WHERE id=:id")
    fun updateTotalBusTickets(totalBusTickets: Int, id: Int)

    @Query("UPDATE game_progress SET total_ferry_tickets=:totalFerryTickets WHERE id=:id")
    fun updateTotalFerryTickets(totalFerryTickets: Int, id: Int)

    @Query("UPDATE game_progress SET has_shared_on_facebook=:hasSharedOnFacebook WHERE id=:id")
    fun updateHasSharedOnFacebook(hasSharedOnFacebook: Boolean, id: Int)

    @Query("UPDATE game_progress SET has_tweeted_on_twitter=:hasTweetedOnTwitter WHERE id=:id")
    fun updateHasTweetedOnTwitter(hasTweetedOnTwitter: Boolean, id: Int)

    /**
     * The has_rate_provided column is added by MIGRATION_2_3 with default 0 for databases upgraded
     * from version 2.
     */
    @Query("UPDATE game_progress SET has_rate_provided=:hasRateProvided WHERE id=:id")
    fun updateHasRateProvided(hasRateProvided: Boolean, id: Int)

    @Query("UPDATE game_progress SET version_number=:versionNumber WHERE id=:id")
    fun updateVersionNumber(versionNumber: Int, id: Int)
}
