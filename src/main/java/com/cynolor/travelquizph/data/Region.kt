/*
 * Holds one region row that Room stores in the regions table and Gson reads from JSON using
 * snake_case keys such as island_id.
 */
package com.cynolor.travelquizph.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "regions")
data class Region(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,

    @ColumnInfo(name = "name")
    var name: String,

    @SerializedName("island_id")
    @ColumnInfo(name = "island_id")
    var islandId: Int,

    @ColumnInfo(name = "key")
    var key: String,

    @SerializedName("is_unlock")
    @ColumnInfo(name = "is_unlock")
    var isUnlock: Boolean,

    @SerializedName("current_level")
    @ColumnInfo(name = "current_level")
    var currentLevel: Int
)
