/*
 * Reads JSON files bundled in the app's assets and turns them into lists of model objects with
 * Gson. Each method opens one asset as a UTF-8 character stream, wraps it in a JsonReader, parses
 * a whole list and closes the reader in a finally block, so the stream is released even when
 * parsing throws. Island, region, badge and game-progress data come from fixed asset paths, while
 * quizzes and image assets are read from a path the caller supplies. The class holds no state;
 * every call creates a new Gson and reads the file again.
 */
package com.cynolor.travelquizph.data.source.remote

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.ImageAsset
import com.cynolor.travelquizph.data.Island
import com.cynolor.travelquizph.data.Quiz
import com.cynolor.travelquizph.data.Region
import java.io.InputStreamReader
import kotlin.text.Charsets

class GameService {

    fun getIslands(applicationContext: Context): List<Island> {
        // The asset is opened before the try, so if opening fails no reader exists and the
        // exception reaches the caller.
        val reader = JsonReader(InputStreamReader(applicationContext.assets.open("json/tqph_islands.json"), Charsets.UTF_8))
        return try {
            // The anonymous TypeToken subclass keeps the List<Island> type argument at runtime,
            // which erasure would drop, so Gson builds Island objects instead of generic maps.
            val islandType = object : TypeToken<List<Island>>() {}.type
            Gson().fromJson(reader, islandType)
        } finally {
            // Closing the JsonReader also closes the wrapped InputStreamReader and the asset
            // stream beneath it.
            reader.close()
        }
    }

    fun getRegions(applicationContext: Context): List<Region> {
        val reader = JsonReader(InputStreamReader(applicationContext.assets.open("json/tqph_regions.json"), Charsets.UTF_8))
        return try {
            val regionType = object : TypeToken<List<Region>>() {}.type
            Gson().fromJson(reader, regionType)
        } finally {
            reader.close()
        }
    }

    fun getBadges(applicationContext: Context): List<Badge> {
        val reader = JsonReader(InputStreamReader(applicationContext.assets.open("json/tqph_badges.json"), Charsets.UTF_8))
        return try {
            val badgeType = object : TypeToken<List<Badge>>() {}.type
            Gson().fromJson(reader, badgeType)
        } finally {
            reader.close()
        }
    }

    /**
     * The file name is a path relative to the assets root, in the same form as the fixed
     * "json/..." paths used above.
     */
    fun getQuizzes(applicationContext: Context, jsonFileName: String): List<Quiz> {
        val reader = JsonReader(InputStreamReader(applicationContext.assets.open(jsonFileName), Charsets.UTF_8))
        return try {
            val quizType = object : TypeToken<List<Quiz?>?>() {}.type
            Gson().fromJson(reader, quizType)
        } finally {
            reader.close()
        }
    }

    fun getImageAssets(applicationContext: Context, jsonFileName: String): List<ImageAsset> {
        val reader = JsonReader(InputStreamReader(applicationContext.assets.open(jsonFileName), Charsets.UTF_8))
        return try {
            val assetType = object : TypeToken<List<ImageAsset?>?>() {}.type
            Gson().fromJson(reader, assetType)
        } finally {
            reader.close()
        }
    }

    fun getGameProgress(applicationContext: Context): List<GameProgress> {
        val reader = JsonReader(InputStreamReader(applicationContext.assets.open("json/tqph_game_progress.json"), Charsets.UTF_8))
        return try {
            val gameProgressType = object : TypeToken<List<GameProgress>>() {}.type
            Gson().fromJson(reader, gameProgressType)
        } finally {
            reader.close()
        }
    }
}
