/*
 * Provides the saved game progress through Room as an app-wide singleton. Besides the generic
 * AppCache calls, most helpers update one column of the game_progress row whose id is 1, so
 * callers pass only the new value. init(context) has to run before getInstance(), and the row with
 * id 1 must already exist, because an UPDATE that matches no row changes nothing and reports no
 * error.
 */
package com.cynolor.travelquizph.data.source.local

import android.content.Context

import com.cynolor.travelquizph.data.GameProgress

class GameProgressDL(context: Context) : AppCache<GameProgress> {

    private var dao: GameProgressDao? = null

    companion object {
        private var instance: GameProgressDL? = null
        fun init(context: Context) { instance = GameProgressDL(context) }
        fun getInstance(): GameProgressDL = instance!!
    }

    init {
        dao = AppDatabase.getInstance(context)!!.gameProgressDao
    }

    override fun get(id: Int): GameProgress = dao!!.getGameProgress(id)
    override fun getAll(): List<GameProgress> = dao!!.allGameProgress
    override fun getLast(): GameProgress = dao!!.lastGameProgress
    override fun save(data: GameProgress) { dao!!.saveGameProgress(data) }
    override fun saveAll(dataList: List<GameProgress>) { for (data in dataList) dao!!.saveGameProgress(data) }
    override fun remove(data: GameProgress) { dao!!.deleteGameProgress(data) }
    override fun clear() { dao!!.clearGameProgress() }
    override fun isEmpty(): Boolean = dao!!.allGameProgress.isEmpty()

    /**
     * Writes every column of the given object to the row with its primary key; unlike save, it
     * inserts nothing when that row is absent.
     */
    fun update(data: GameProgress) { dao!!.update(data) }

    fun updateCurrentIsland(currentIsland: Int) { dao!!.updateCurrentIsland(currentIsland, 1) }
    fun updateCurrentRegion(currentRegion: Int) { dao!!.updateCurrentRegion(currentRegion, 1) }
    fun updateCurrentQuiz(currentQuiz: Int) { dao!!.updateCurrentQuiz(currentQuiz, 1) }
    fun updateSounds(isSoundsEnabled: Boolean) { dao!!.updateSounds(isSoundsEnabled, 1) }
    /**
     * Stores the given total, not an increment: with 120 coins saved, updateCoins(5) leaves 5, so
     * callers must add the change first.
     */
    fun updateCoins(coins: Int) { dao!!.updateCoins(coins, 1) }
    fun updateBusTickets(busTickets: Int) { dao!!.updateBusTickets(busTickets, 1) }
    fun updateFerryTickets(ferryTickets: Int) { dao!!.updateFerryTickets(ferryTickets, 1) }
    fun updateTotalBusTickets(totalBusTickets: Int) { dao!!.updateTotalBusTickets(totalBusTickets, 1) }
    fun updateTotalFerryTickets(totalFerryTickets: Int) { dao!!.updateTotalFerryTickets(totalFerryTickets, 1) }
    fun updateHasSharedOnFacebook(hasSharedOnFacebook: Boolean) { dao!!.updateHasSharedOnFacebook(hasSharedOnFacebook, 1) }
    fun updateHasTweetedOnTwitter(hasTweetedOnTwitter: Boolean) { dao!!.updateHasTweetedOnTwitter(hasTweetedOnTwitter, 1) }

    fun updateHasRateProvided(hasRateProvided: Boolean) { dao!!.updateHasRateProvided(hasRateProvided, 1) }
    fun updateVersionNumber(versionNumber: Int) { dao!!.updateVersionNumber(versionNumber, 1) }
}
