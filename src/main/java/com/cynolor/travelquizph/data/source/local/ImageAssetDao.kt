/*
 * Declares the Room queries for the image_assets table that ImageAssetDL calls. Room generates the
 * implementation, and none of the methods are suspend functions, so each one blocks the calling
 * thread.
 */
package com.cynolor.travelquizph.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cynolor.travelquizph.data.ImageAsset

@Dao
interface ImageAssetDao {
    @Query("SELECT * FROM image_assets WHERE id=:id")
    fun getImageAsset(id: Int): ImageAsset

    @Query("SELECT * FROM image_assets")
    fun getAllImageAssets(): List<ImageAsset>

    /**
     * Room maps only the first row of the result to a single return value, so the descending sort
     * makes this the row with the highest id.
     */
    @Query("SELECT * FROM image_assets ORDER BY id DESC")
    fun getLastImageAsset(): ImageAsset

    /**
     * REPLACE deletes any row that clashes on the primary key or a unique index and then inserts
     * this one, so saving also works as an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveImageAsset(imageAsset: ImageAsset)

    /**
     * Room finds the row to delete by the entity's primary key alone.
     */
    @Delete
    fun deleteImageAsset(imageAsset: ImageAsset)

    @Query("DELETE FROM image_assets")
    fun clearImageAsset()

    @Query("UPDATE image_assets SET is_downloaded=:isDownloaded WHERE id=:id")
    fun updateIsDownloaded(isDownloaded: Boolean, id: Int)

    @Query("UPDATE image_assets SET file_path=:filePath WHERE id=:id")
    fun updateFilePath(filePath: String, id: Int)

    @Query("UPDATE image_assets SET url_2=:url2 WHERE file_name=:fileName")
    fun updateUrl2(url2: String, fileName: String)

    /**
     * Both filters must match. For example, passing false returns the assets in that category that
     * are still marked as not downloaded.
     */
    @Query("SELECT * FROM image_assets WHERE category=:category AND is_downloaded=:isDownloaded")
    fun getImageAssetsByCategoryIsDownloaded(category: String, isDownloaded: Boolean): List<ImageAsset>
}
