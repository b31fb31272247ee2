package com.cynolor.travelquizph.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Nullable id, default null. With autoGenerate, Room treats only a null boxed key as unset, so each
 * insert gets a fresh id.
 */
@Entity(tableName="key_instances")
data class KeyInstance(
    @PrimaryKey(autoGenerate=true)
    @ColumnInfo(name = "id")
    var id: Int? = null,

    @ColumnInfo(name = "sequence_id")
    var sequenceId: Int,

    @ColumnInfo(name = "quiz_id")
    var quizId: Int,

    @ColumnInfo(name = "key_id")
    var keyId: Int,

    @ColumnInfo(name = "key_value")
    var keyValue: String,

    @ColumnInfo(name = "key_type")
    var keyType: String,

    @ColumnInfo(name = "is_help")
    var isHelp: Boolean,

    @ColumnInfo(name = "is_removed")
    var isRemoved: Boolean
)
