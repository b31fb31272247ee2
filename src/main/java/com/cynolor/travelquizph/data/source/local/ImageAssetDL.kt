/*
 * Gives the app one shared object for reading and writing image asset rows, and passes each call
 * straight to the image asset DAO of the app database. It fills the AppCache contract and adds
 * single-field updates and a category filter. The companion's init must run before getInstance,
 * which otherwise throws a NullPointerException.
 */
package com.cynolor.travelquizph.data.source.local

import android.content.Context
import com.cynolor.travelquizph.data.ImageAsset

class ImageAssetDL(context: Context): AppCache<ImageAsset> {

    /**
     * The !! makes construction fail with a NullPointerException if the database accessor returns
     * null.
     */
    private val dao: ImageAssetDao = AppDatabase.getInstance(context)!!.imageAssetDao

    override fun get(id: Int) = dao.getImageAsset(id)

    override fun getAll() = dao.getAllImageAssets()

    override fun getLast() = dao.getLastImageAsset()

    override fun save(data: ImageAsset) = dao.saveImageAsset(data)

    /**
     * Each element gets its own insert, so under the DAO's REPLACE rule an entry whose id is
     * already stored overwrites the old row.
     */
    override fun saveAll(dataList: List<ImageAsset>) = dataList.forEach { dao.saveImageAsset(it) }

    override fun remove(data: ImageAsset) = dao.deleteImageAsset(data)

    override fun clear() = dao.clearImageAsset()

    /**
     * Loads every row just to test the list, so the cost grows with the table.
     */
    override fun isEmpty() = dao.getAllImageAssets().isEmpty()

    fun updateIsDownloaded(isDownloaded: Boolean, id: Int) = dao.updateIsDownloaded(isDownloaded, id)

    fun updateFilePath(filePath: String, id: Int) = dao.updateFilePath(filePath, id)

    /**
     * Matches on file name rather than id, so every row sharing that name gets the new value.
     */
    fun updateUrl2(url2: String, fileName: String) = dao.updateUrl2(url2, fileName)

    fun getAllByCategoryIsDownloaded(category: String, isDownloaded: Boolean) = dao.getImageAssetsByCategoryIsDownloaded(category, isDownloaded)

    companion object {

        private var INSTANCE: ImageAssetDL? = null

        fun init(context: Context) {
            INSTANCE =ImageAssetDL(context)
        }

        fun getInstance() = INSTANCE!!
    }
}
