/*
 * Wraps the islands DAO behind the AppCache contract and adds an update for the unlock flag. It is
 * held as a process-wide instance in the companion, and init must run with a context before
 * getInstance.
 */
package com.cynolor.travelquizph.data.source.local

import android.content.Context
import com.cynolor.travelquizph.data.Island

class IslandDL(context: Context): AppCache<Island> {

    private val dao: IslandDao = AppDatabase.getInstance(context)!!.islandDao

    override fun get(id: Int) = dao.getIsland(id)

    override fun getAll() = dao.getAllIslands()

    override fun getLast() = dao.getLastIsland()

    override fun save(data: Island) = dao.saveIsland(data)

    /**
     * Runs one insert per island, and an id that is already present is replaced.
     */
    override fun saveAll(dataList: List<Island>) = dataList.forEach { dao.saveIsland(it) }

    override fun remove(data: Island) = dao.deleteIsland(data)

    override fun clear() = dao.clearIsland()

    override fun isEmpty() = dao.getAllIslands().isEmpty()

    fun updateIsUnlock(isUnlock: Boolean, id: Int) = dao.updateIsUnlock(isUnlock, id)

    companion object {

        private var INSTANCE: IslandDL? = null

        fun init(context: Context) {
            INSTANCE = IslandDL(context)
        }

        // Throws a NullPointerException when init has not run yet.
        fun getInstance() = INSTANCE!!
    }
}
