/*
 * Holds the Room query declarations for the islands table that IslandDL uses.
 */
package com.cynolor.travelquizph.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cynolor.travelquizph.data.Island

@Dao
interface IslandDao {
    @Query("SELECT * FROM islands WHERE id=:id")
    fun getIsland(id: Int): Island

    @Query("SELECT * FROM islands")
    fun getAllIslands(): List<Island>

    /**
     * Only the first row of the result sorted by descending id becomes the return value, which
     * gives the highest id.
     */
    @Query("SELECT * FROM islands ORDER BY id DESC")
    fun getLastIsland(): Island

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveIsland(island: Island)

    @Delete
    fun deleteIsland(island: Island)

    @Query("DELETE FROM islands")
    fun clearIsland()

    /**
     * Changes only the is_unlock column of the matching row, and an unknown id updates nothing.
     */
    @Query("UPDATE islands SET is_unlock=:isUnlock WHERE id=:id")
    fun updateIsUnlock(isUnlock: Boolean, id: Int)
}
