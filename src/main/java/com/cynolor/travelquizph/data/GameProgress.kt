package com.cynolor.travelquizph.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Game progress table.
 */
@Entity(tableName = "game_progress")
data class GameProgress(

        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Int = 0,

        @SerializedName("is_sounds_enabled")
        @ColumnInfo(name = "is_sounds_enabled")
        var isSoundsEnabled: Boolean,

        @SerializedName("current_island")
        @ColumnInfo(name = "current_island")
        var currentIsland: Int,

        @SerializedName("current_region")
        @ColumnInfo(name = "current_region")
        var currentRegion: Int,

        @SerializedName("current_quiz")
        @ColumnInfo(name = "current_quiz")
        var currentQuiz: Int,

        @SerializedName("coins")
        @ColumnInfo(name = "coins")
        var coins: Int,

        @SerializedName("bus_tickets")
        @ColumnInfo(name = "bus_tickets")
        var busTickets: Int,

        @SerializedName("ferry_tickets")
        @ColumnInfo(name = "ferry_tickets")
        var ferryTickets: Int,

        @SerializedName("total_bus_tickets")
        @ColumnInfo(name = "total_bus_tickets")
        var totalBusTickets: Int,

        @SerializedName("total_ferry_tickets")
        @ColumnInfo(name = "total_ferry_tickets")
        var totalFerryTickets: Int,

        @SerializedName("has_shared_on_facebook")
        @ColumnInfo(name = "has_shared_on_facebook")
        var hasSharedOnFacebook: Boolean,

        @SerializedName("has_tweeted_on_twitter")
        @ColumnInfo(name = "has_tweeted_on_twitter")
        var hasTweetedOnTwitter: Boolean,

        @SerializedName("has_rate_provided")
        @ColumnInfo(name = "has_rate_provided")
        var hasRateProvided: Boolean,

        @SerializedName("version_number")
        @ColumnInfo(name = "version_number")
        var versionNumber: Int
)
