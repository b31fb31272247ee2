/*
 * Defines the Room database holding all eight entity tables and hands out one lazily built
 * instance whose DAOs the DL classes wrap. The builder allows main-thread queries, since the DL
 * methods call DAOs synchronously, and registers migrations covering versions 1 to 3. When no
 * registered path reaches the current version, Room drops and rebuilds the tables, losing stored
 * progress.
 */
package com.cynolor.travelquizph.data.source.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.cynolor.travelquizph.data.AnswerLetterId
import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.ImageAsset
import com.cynolor.travelquizph.data.Island
import com.cynolor.travelquizph.data.KeyInstance
import com.cynolor.travelquizph.data.Quiz
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.utils.DATABASE_VERSION

@Database(entities = [ Badge::class, Island::class, Quiz::class, Region::class, GameProgress::class,
    KeyInstance::class, AnswerLetterId::class, ImageAsset::class], version = DATABASE_VERSION)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        private var instance: AppDatabase? = null

        /**
         * Registered so upgrades from version 1 keep their data instead of hitting the destructive
         * fallback.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes between versions 1 and 2.
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing game_progress rows get 0 for the new column, which Room reads as false
                // for the Boolean bound in updateHasRateProvided.
                database.execSQL("ALTER TABLE game_progress ADD COLUMN has_rate_provided INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Returns the cached database after the first call, so a context passed on later calls is
         * ignored.
         */
        fun getInstance(context: Context): AppDatabase? {
            if (instance == null) {
                synchronized(AppDatabase::class) {
                    instance = Room.databaseBuilder(context, AppDatabase::class.java, "travelquizph_db")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                        .build()
                }
            }
            return instance
        }
    }

    abstract val gameProgressDao: GameProgressDao
    abstract val quizDao : QuizDao
    abstract val answerLetterIdDao : AnswerLetterIdDao
    abstract val keyInstanceDao: KeyInstanceDao
    abstract val regionDao : RegionDao
    abstract val islandDao : IslandDao
    abstract val badgeDao : BadgeDao
    abstract val imageAssetDao : ImageAssetDao
}
