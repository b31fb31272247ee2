/*
 * Holds one quiz row that Room stores in the quizzes table and Gson reads from JSON; each property
 * has a Room column name and, where the JSON key differs from the property name, a Gson key.
 */
package com.cynolor.travelquizph.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "image2" fills image, which Room stores in the column "image"; an id of 0 lets Room
 * generate the key on insert.
 */
@Entity(tableName = "quizzes")
data class Quiz(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0,

    @SerializedName("region_id")
    @ColumnInfo(name = "region_id")
    var regionId: Int,

    @ColumnInfo(name = "level")
    var level: Int,

    @ColumnInfo(name = "answer")
    var answer: String,

    @ColumnInfo(name = "category")
    var category: String,

    @SerializedName("image2")
    @ColumnInfo(name = "image")
    var image: String,

    @ColumnInfo(name = "location")
    var location: String,

    @SerializedName("first_clue")
    @ColumnInfo(name = "first_clue")
    var firstClue: String,

    @SerializedName("second_clue")
    @ColumnInfo(name = "second_clue")
    var secondClue: String,

    @ColumnInfo(name = "is_first_clue_unlocked")
    var isFirstClueUnlocked: Boolean,

    @ColumnInfo(name = "is_second_clue_unlocked")
    var isSecondClueUnlocked: Boolean
)
