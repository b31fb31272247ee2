/*
 * Room data-access interface for the regions table: single-row lookups by key or id, per-island
 * and full listings, bulk or single deletes, inserts that overwrite rows with the same primary
 * key, and column-only updates of the unlock flag and current level.
 */
package com.cynolor.travelquizph.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cynolor.travelquizph.data.Region

@Dao
interface RegionDao {

    @Query("SELECT * FROM regions WHERE `key`=:key")
    fun getRegionByKey(key: String): Region

    @Query("SELECT * FROM regions WHERE id=:id")
    fun getRegion(id: Int): Region

    /**
     * With a single Region return type, Room maps only the first row, so the descending order
     * yields the region with the highest id.
     */
    @Query("SELECT * FROM regions ORDER BY id DESC")
    fun getLastRegion(): Region

    @Query("SELECT * FROM regions WHERE island_id=:islandId")
    fun getRegionsByIsland(islandId: Int) : List<Region>

    @Query("SELECT * FROM regions")
    fun getAllRegions() : List<Region>

    @Query("DELETE FROM regions")
    fun clearRegion()

    @Delete
    fun deleteRegion(region: Region)

    /**
     * REPLACE means a region whose primary key already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveRegion(region: Region)

    /**
     * Only the one column changes; other stored fields of the row stay as they are.
     */
    @Query("UPDATE regions SET is_unlock=:isUnlock WHERE id=:id")
    fun updateIsUnlock(isUnlock: Boolean, id: Int)

    @Query("UPDATE regions SET current_level=:currentLevel WHERE id=:id")
    fun updateCurrentLevel(currentLevel: Int, id: Int)
}
