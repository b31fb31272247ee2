package com.cynolor.travelquizph.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Answer letter ID that corresponds to the answer.
 */
@Entity(tableName = "answer_letter_ids")
data class AnswerLetterId(

        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Int? = null,

        @ColumnInfo(name = "quiz_id")
        var quizId: Int,

        @ColumnInfo(name = "letter_id")
        var letterId: Int

)
