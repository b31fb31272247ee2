/*
 * Serves region rows through the AppCache contract, plus lookups by key and by island and updates
 * for the unlock flag and current level. Each call passes straight to the region DAO of the shared
 * database. A single instance lives in the companion and exists only after init.
 */
package com.cynolor.travelquizph.data.source.local

import android.content.Context
import com.cynolor.travelquizph.data.Region

class RegionDL(context: Context): AppCache<Region> {

    private val dao: RegionDao = AppDatabase.getInstance(context)!!.regionDao

    override fun get(id: Int) = dao.getRegion(id)

    override fun getAll() = dao.getAllRegions()

    override fun getLast() = dao.getLastRegion()

    override fun save(data: Region) = dao.saveRegion(data)

    /**
     * Saves one region per DAO call, in list order.
     */
    override fun saveAll(dataList: List<Region>) = dataList.forEach { dao.saveRegion(it) }

    override fun remove(data: Region) = dao.deleteRegion(data)

    override fun clear() = dao.clearRegion()

    /**
     * Fetches every region only to test whether the list is empty.
     */
    override fun isEmpty() = dao.getAllRegions().isEmpty()

    fun getRegionByKey(key: String) = dao.getRegionByKey(key)

    fun getRegionsByIsland(islandId: Int) = dao.getRegionsByIsland(islandId)

    fun updateIsUnlock(
        isUnlock: Boolean,
        id: Int
    ) = dao.updateIsUnlock(isUnlock, id)

    /**
     * Stores a new current level for the region with this id.
     */
    fun updateCurrentLevel(currentLevel: Int, id: Int) = dao.updateCurrentLevel(currentLevel, id)

    companion object {

        private var INSTANCE: RegionDL? = null

        fun init(context: Context) {
            INSTANCE = RegionDL(context)
        }

        // Throws a NullPointerException if init has not been called.
        fun getInstance() = INSTANCE!!
    }
}
