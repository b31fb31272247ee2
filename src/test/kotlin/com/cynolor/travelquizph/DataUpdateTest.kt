/*
 * Tests how the start screen brings the bundled badges and quizzes into a played game, and how an
 * old database opens. While the saved version number stays at 1, nothing is reloaded. Lowered to
 * 0, the data is reloaded, keeping coins, badge unlocks and clue status. A version 1 file is built
 * by hand and must come through with its rows at version 3.
 */
package com.cynolor.travelquizph

import android.database.sqlite.SQLiteDatabase
import android.view.View
import com.cynolor.travelquizph.data.source.local.BadgeDL
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.KeyInstanceDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.presentation.startscreen.StartScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Newer bundled data over a played game, and databases of older schema versions. */
@RunWith(RobolectricTestRunner::class)
class DataUpdateTest : HostTest() {

    /** Play, then back from the islands map: the start screen again, which checks the bundled data. */
    private fun backToStart(activity: MainActivity) {
        touch(activity.findViewById(R.id.btnPlay))
        activity.findViewById<View>(R.id.btnBack).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is StartScreenFragment)
    }

    @Test
    fun newerBundledDataReloadsBadgesAndQuizzesKeepingUnlocksAndClues() {
        val activity = startApp()
        imagesInPlace()
        val badges = BadgeDL.getInstance()
        val quizzes = QuizDL.getInstance()
        // Region 3, level 4 gets its second clue unlocked, to show that clue status survives the
        // reload.
        val ifugao = quizzes.getByRegionIdAndLevel(3, 4)
        badges.updateIsUnlock(true, 3)
        quizzes.updateClueStatus(ifugao.id, 2, true)
        // Coins set to 640 must stay through the reload.
        GameProgressDL.getInstance().updateCoins(640)
        // Data older than the bundled lists: a badge text since rewritten, a quiz since added.
        badges.update("Old name", "badge_3_car", "Old text", 3, 3)
        quizzes.remove(quizzes.getByRegionIdAndLevel(18, 15))

        // Before the saved version is lowered, returning to the start screen changes nothing: the
        // old description and 269 quizzes stay.
        backToStart(activity)
        assertEquals("Old text", badges.get(3).description)
        assertEquals(269, quizzes.getAll().size)

        // Version 0 makes the stored data older than the bundled lists.
        GameProgressDL.getInstance().updateVersionNumber(0)
        backToStart(activity)
        // The reload stamps version 1 and restores the badge name and the removed quiz, giving
        // 270. Coins, region 3's unlock and the one unlocked second clue are kept.
        assertEquals(1, GameProgressDL.getInstance().getLast().versionNumber)
        assertEquals(640, GameProgressDL.getInstance().getLast().coins)
        assertEquals("Cordillera Badge", badges.get(3).name)
        assertEquals(listOf(3), badges.getAll().filter { it.isUnlock }.map { it.regionId })
        assertEquals(270, quizzes.getAll().size)
        val clues = quizzes.getAll().filter { it.isFirstClueUnlocked || it.isSecondClueUnlocked }
        assertEquals(listOf(Triple(ifugao.id, false, true)), clues.map { Triple(it.id, it.isFirstClueUnlocked, it.isSecondClueUnlocked) })
    }

    @Test
    fun aVersionOneDatabaseOpensThroughTheMigrationsWithItsRows() {
        // The file is placed at the path of the database named travelquizph_db before the app
        // first opens it.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("travelquizph_db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            // Version 1's schema: version 3's without game_progress.has_rate_provided.
            listOf(
                "CREATE TABLE `badges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `description` TEXT NOT NULL, `region_id` INTEGER NOT NULL, `is_unlock` INTEGER NOT NULL)",
                "CREATE TABLE `islands` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `is_unlock` INTEGER NOT NULL)",
                "CREATE TABLE `quizzes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `region_id` INTEGER NOT NULL, `level` INTEGER NOT NULL, `answer` TEXT NOT NULL, `category` TEXT NOT NULL, `image` TEXT NOT NULL, `location` TEXT NOT NULL, `first_clue` TEXT NOT NULL, `second_clue` TEXT NOT NULL, `is_first_clue_unlocked` INTEGER NOT NULL, `is_second_clue_unlocked` INTEGER NOT NULL)",
                "CREATE TABLE `regions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `island_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `is_unlock` INTEGER NOT NULL, `current_level` INTEGER NOT NULL)",
                "CREATE TABLE `game_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_sounds_enabled` INTEGER NOT NULL, `current_island` INTEGER NOT NULL, `current_region` INTEGER NOT NULL, `current_quiz` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `bus_tickets` INTEGER NOT NULL, `ferry_tickets` INTEGER NOT NULL, `total_bus_tickets` INTEGER NOT NULL, `total_ferry_tickets` INTEGER NOT NULL, `has_shared_on_facebook` INTEGER NOT NULL, `has_tweeted_on_twitter` INTEGER NOT NULL, `version_number` INTEGER NOT NULL)",
                "CREATE TABLE `key_instances` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sequence_id` INTEGER NOT NULL, `quiz_id` INTEGER NOT NULL, `key_id` INTEGER NOT NULL, `key_value` TEXT NOT NULL, `key_type` TEXT NOT NULL, `is_help` INTEGER NOT NULL, `is_removed` INTEGER NOT NULL)",
                "CREATE TABLE `answer_letter_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `quiz_id` INTEGER NOT NULL, `letter_id` INTEGER NOT NULL)",
                "CREATE TABLE `image_assets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_name` TEXT NOT NULL, `url` TEXT NOT NULL, `url_2` TEXT NOT NULL, `is_downloaded` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `category` TEXT NOT NULL)",
                "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
            ).forEach { db.execSQL(it) }
            db.execSQL("INSERT INTO room_master_table VALUES (42, ?)", arrayOf("version 1"))
            // Column order: id, sounds off, island 1, region 4, quiz 49, 275 coins, 1 bus and 0
            // ferry tickets, totals 3 and 0, shared on Facebook, not tweeted, version 1.
            db.execSQL("INSERT INTO game_progress VALUES (1, 0, 1, 4, 49, 275, 1, 0, 3, 0, 1, 0, 1)")
            db.execSQL("INSERT INTO badges VALUES (1, 'Metro Manila Badge', 'badge_1_ncr', 'Old text', 1, 1)")
            // A key instance marked removed, which must keep its value and flag after opening.
            db.execSQL("INSERT INTO key_instances VALUES (1, 1, 16, 3, 'V', 'input', 0, 1)")
            // Setting the version writes SQLite's user_version, which Room reads as the schema
            // version, so opening upgrades from 1.
            db.version = 1
        }

        val activity = startApp()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("startscreen")!!.isResumed)
        val progress = GameProgressDL.getInstance().getLast()
        // Every row comes through as written, and the column that version 1 lacks reads false.
        assertEquals(listOf(4, 49, 275, 3), listOf(progress.currentRegion, progress.currentQuiz, progress.coins, progress.totalBusTickets))
        assertTrue(progress.hasSharedOnFacebook && !progress.isSoundsEnabled)
        assertFalse(progress.hasRateProvided)
        assertEquals("Old text" to true, BadgeDL.getInstance().get(1).let { it.description to it.isUnlock })
        assertEquals(listOf("V" to true), KeyInstanceDL.getInstance().getAll().map { it.keyValue to it.isRemoved })
        // Read back directly, the file now has version 3.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { assertEquals(3, it.version) }
    }
}
