package com.cynolor.travelquizph.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Data class for badges.
 */
@Entity(tableName = "badges")
data class Badge(

        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Int = 0,

        @ColumnInfo(name = "name")
        var name: String,

        @SerializedName("image_file_name")
        @ColumnInfo(name = "image")
        var image: String,

        @ColumnInfo(name = "description")
        var description: String,

        @SerializedName("region_id")
        @ColumnInfo(name = "region_id")
        var regionId: Int,

        @SerializedName("is_unlock")
        @ColumnInfo(name = "is_unlock")
        var isUnlock: Boolean
)
