/*
 * Room entity for the islands table, holding a name and an unlock flag that Gson reads from the
 * is_unlock key.
 */
package com.cynolor.travelquizph.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Leaving id at 0 lets Room generate the key on insert.
 */
@Entity(tableName = "islands")
data class Island(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,

    @ColumnInfo(name = "name")
    var name: String,

    @SerializedName("is_unlock")
    @ColumnInfo(name = "is_unlock")
    var isUnlock: Boolean
)
