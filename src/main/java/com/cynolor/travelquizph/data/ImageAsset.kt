/*
 * Room entity that stores one image record per row in image_assets, with Gson names matching the
 * Room column names so the same snake_case keys serve JSON parsing and the table. The url and
 * category properties have no SerializedName, so Gson reads them by property name.
 */
package com.cynolor.travelquizph.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The id defaults to 0; with autoGenerate on an Int key, Room treats 0 as unset and assigns a new
 * id on insert.
 */
@Entity(tableName = "image_assets")
data class ImageAsset(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id:Int = 0,

    @SerializedName("file_name")
    @ColumnInfo(name = "file_name")
    var fileName: String,

    @ColumnInfo(name = "url")
    var url: String,

    @SerializedName("url_2")
    @ColumnInfo(name = "url_2")
    var url2: String,

    @SerializedName("is_downloaded")
    @ColumnInfo(name = "is_downloaded")
    var isDownloaded: Boolean,

    @SerializedName("file_path")
    @ColumnInfo(name = "file_path")
    var filePath: String,

    @ColumnInfo(name = "category")
    var category: String
)
