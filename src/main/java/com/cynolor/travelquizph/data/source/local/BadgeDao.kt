/*
 * Room query declarations for the badges table, implemented by generated code and called through
 * BadgeDL.
 */
package com.cynolor.travelquizph.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.cynolor.travelquizph.data.Badge

@Dao
interface BadgeDao {

    @Query("SELECT * FROM badges WHERE id=:id") fun getBadge(id: Int): Badge
    @get:Query("SELECT * FROM badges") val allBadges: List<Badge>
    @get:Query("SELECT * FROM badges ORDER BY id DESC") val lastBadge: Badge
    /**
     * REPLACE means saving a badge whose id already exists overwrites the whole row, including
     * is_unlock.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) fun saveBadge(badge: Badge)
    @Delete fun removeBadge(badge: Badge)
    @Query("DELETE FROM badges") fun clearBadge()

    /**
     * If several badges share the region, Room returns only the first row the query yields.
     */
    @Query("SELECT * FROM badges WHERE region_id=:regionId")
    fun getBadgeByRegionId(regionId: Int): Badge

    @Query("UPDATE badges SET is_unlock=:isUnlock WHERE region_id=:regionId")
    fun updateIsUnlock(isUnlock: Boolean, regionId: Int)

    /**
     * Overwrites name, image, description and region_id but leaves is_unlock, so the unlock state
     * survives content edits.
     */
    @Query("UPDATE badges SET name=:name, image=:image, " +
        "description=:description, region_id=:regionId WHERE id=:id")
    fun update(name: String, image: String, description: String, regionId: Int, id: Int)

    @Query("UPDATE badges SET is_unlock=:isUnlock WHERE id=:id")
    fun updateSavedStatus(isUnlock: Boolean, id: Int)
}
