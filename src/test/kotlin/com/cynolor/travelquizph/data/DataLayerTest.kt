/*
 * Tests the DL singletons directly over Room, with the plain Application configured so that
 * nothing seeds the database on start. Each test is therefore seeded here from the bundled JSON
 * lists read by GameService, saved through every DL, and ends with the database singleton closed.
 * The tests check the seeded counts and fields, the rules the bundled quizzes keep, the lookup
 * queries, the image download state, that single-column updates leave other columns and rows
 * alone, and replace-on-conflict and delete behaviour for the key and letter tables.
 */
package com.cynolor.travelquizph.data

import android.app.Application
import com.cynolor.travelquizph.data.source.local.AnswerLetterIdDL
import com.cynolor.travelquizph.data.source.local.AppDatabase
import com.cynolor.travelquizph.data.source.local.BadgeDL
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.IslandDL
import com.cynolor.travelquizph.data.source.local.KeyInstanceDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.data.source.remote.GameService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The DL classes over Room, seeded from the bundled lists through GameService. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    /**
     * A getter, so each access resolves the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val service = GameService()
    /**
     * Eighteen quiz files, suffixed a through r.
     */
    private val quizFiles = ('a'..'r').map { "json/tqph_quizzes_$it.json" }
    private val imageLists = listOf("badges", "islands", "region_luzon", "region_visayas", "region_mindanao")
        .map { "json/assets_cloudinary/tqph_image_assets_$it.json" }

    @Before
    fun seed() {
        // Init comes first, because every save below goes through getInstance.
        initAll()
        IslandDL.getInstance().saveAll(service.getIslands(context))
        RegionDL.getInstance().saveAll(service.getRegions(context))
        BadgeDL.getInstance().saveAll(service.getBadges(context))
        quizFiles.forEach { QuizDL.getInstance().saveAll(service.getQuizzes(context, it)) }
        imageLists.forEach { ImageAssetDL.getInstance().saveAll(service.getImageAssets(context, it)) }
        // Only the first progress entry of the list is saved.
        GameProgressDL.getInstance().save(service.getGameProgress(context)[0])
    }

    private fun initAll() {
        // All eight DLs are initialised, including the key and letter tables that the seed leaves
        // empty.
        BadgeDL.init(context); IslandDL.init(context); QuizDL.init(context); RegionDL.init(context)
        GameProgressDL.init(context); KeyInstanceDL.init(context); AnswerLetterIdDL.init(context)
        ImageAssetDL.init(context)
    }

    @After
    fun closeDatabase() = closeAppDatabase()

    @Test
    fun bundledListsSeedEveryTableWithAllFields() {
        assertEquals(listOf("Luzon", "Visayas", "Mindanao"), IslandDL.getInstance().getAll().map { it.name })
        assertEquals(18, RegionDL.getInstance().getAll().size)
        // One badge for each of the 18 regions, in region order.
        assertEquals((1..18).toList(), BadgeDL.getInstance().getAll().map { it.regionId })
        assertEquals(270, QuizDL.getInstance().getAll().size)
        assertEquals(1, GameProgressDL.getInstance().getAll().size)
        // Room reads a missing NOT NULL string back as null: every field must have come from the lists.
        (BadgeDL.getInstance().getAll() + QuizDL.getInstance().getAll() + RegionDL.getInstance().getAll() +
                ImageAssetDL.getInstance().getAll()).forEach { row ->
            row.javaClass.declaredFields.filter { it.type == String::class.java }.forEach {
                // Reflection covers every String field, private ones included, without naming
                // them.
                it.isAccessible = true
                // On failure the message names the row and the field.
                assertNotNull("$row ${it.name}", it.get(row))
            }
        }
        val asset1 = ImageAssetDL.getInstance().get(1)
        assertEquals("startup", asset1.category)
        // Seeded assets start as not downloaded.
        assertFalse(asset1.isDownloaded)
    }

    @Test
    fun bundledQuizzesKeepTheGameRules() {
        val quizzes = QuizDL.getInstance().getAll()
        for (region in 1..18) {
            val levels = quizzes.filter { it.regionId == region }.map { it.level }
            // Each region has exactly levels 1 to 15, with no gaps or repeats.
            assertEquals("region $region", (1..15).toList(), levels.sorted())
        }
        quizzes.forEach { quiz ->
            assertEquals(quiz.answer, (quiz.regionId - 1) * 15 + quiz.level, quiz.id)
            // Answers are upper-case words joined by single underscores, apostrophes or hyphens,
            // as in BUD_DAJO, with no leading, trailing or doubled separators.
            assertTrue(quiz.answer, Regex("[A-Z]+([_'-][A-Z]+)*").matches(quiz.answer))
            // At most 24 letters per answer; separators are not counted.
            assertTrue(quiz.answer, quiz.answer.count { it in 'A'..'Z' } <= 24)
            // Each part between underscores or hyphens has at most 11 characters. Apostrophes do
            // not split, so they count within a part.
            assertTrue(quiz.answer, quiz.answer.split('_', '-').all { it.length <= 11 })
        }
        // No two quizzes share an answer.
        assertEquals(quizzes.size, quizzes.map { it.answer }.toSet().size)
        // Each of these answers must occur exactly once, in the given region and in the
        // Mountain/Volcano category; single() fails on none or several.
        val special = mapOf("TAAL" to 6, "MAYON" to 8, "MAHAGNAO" to 12, "BUD_DAJO" to 18, "BUD_BONGAO" to 18)
        special.forEach { (answer, region) ->
            val quiz = quizzes.single { it.answer == answer }
            assertEquals(Pair(region, "Mountain/Volcano"), Pair(quiz.regionId, quiz.category))
        }
    }

    @Test
    fun queriesByIdKeyRegionAndLast() {
        val ilocos = RegionDL.getInstance().getRegionByKey("ilocos")
        assertEquals(2, ilocos.id)
        // The key lookup is case-sensitive and returns null when nothing matches.
        assertNull(RegionDL.getInstance().getRegionByKey("ILOCOS"))
        // The Visayas, island 2, holds regions 9 to 12.
        assertEquals(listOf(9, 10, 11, 12), RegionDL.getInstance().getRegionsByIsland(2).map { it.id })
        assertEquals(18, RegionDL.getInstance().getLast().id)
        assertEquals(5, BadgeDL.getInstance().getByRegionId(5).regionId)
        val quiz = QuizDL.getInstance().getByRegionIdAndLevel(18, 11)
        // 266 is (18 − 1) × 15 + 11.
        assertEquals(266, quiz.id)
        assertEquals((1..15).toList(), QuizDL.getInstance().getQuizzesByRegion(3).map { it.level }.sorted())
        assertEquals(270, QuizDL.getInstance().getLast().id)
        assertEquals("Mindanao", IslandDL.getInstance().getLast().name)
        // Island 1 starts unlocked.
        assertTrue(IslandDL.getInstance().get(1).isUnlock)
    }

    @Test
    fun imageAssetsByCategoryAndDownloadState() {
        val assets = ImageAssetDL.getInstance()
        val pending = assets.getAllByCategoryIsDownloaded("map_visayas", false)
        assertEquals(24, pending.size)
        assets.updateIsDownloaded(true, pending[0].id)
        assets.updateFilePath("/data/images", pending[0].id)
        // Marking one of the 24 pending Visayas map assets leaves 23.
        assertEquals(23, assets.getAllByCategoryIsDownloaded("map_visayas", false).size)
        val done = assets.getAllByCategoryIsDownloaded("map_visayas", true).single()
        assertEquals("/data/images", done.filePath)
        // updateUrl2 selects its row by file name rather than by id.
        assets.updateUrl2("http://localhost:8765/other.png", done.fileName)
        assertEquals("http://localhost:8765/other.png", assets.get(done.id).url2)
        // The other rows keep their own url2.
        assertEquals(pending[1].url2, assets.get(pending[1].id).url2)
    }

    @Test
    fun singleColumnUpdatesTouchOnlyTheirColumn() {
        val progress = GameProgressDL.getInstance()
        progress.updateCoins(485)
        progress.updateBusTickets(2)
        progress.updateHasRateProvided(true)
        val last = progress.getLast()
        assertEquals(485, last.coins)
        assertEquals(2, last.busTickets)
        assertTrue(last.hasRateProvided)
        // Columns not updated keep their seeded values: no ferry tickets and sounds on.
        assertEquals(0, last.ferryTickets)
        assertTrue(last.isSoundsEnabled)

        RegionDL.getInstance().updateIsUnlock(true, 4)
        RegionDL.getInstance().updateCurrentLevel(7, 4)
        assertEquals(Pair(true, 7), RegionDL.getInstance().get(4).let { Pair(it.isUnlock, it.currentLevel) })
        // Region 5 is untouched by the updates to region 4.
        assertFalse(RegionDL.getInstance().get(5).isUnlock)

        BadgeDL.getInstance().updateIsUnlock(true, 3)
        BadgeDL.getInstance().update("New", "badge_new", "Text", 3, 3)
        // The later full update on badge 3 keeps its unlock flag, and no other badge is unlocked.
        assertEquals(listOf(3), BadgeDL.getInstance().getAll().filter { it.isUnlock }.map { it.id })
        assertEquals("badge_new", BadgeDL.getInstance().get(3).image)

        QuizDL.getInstance().updateClueStatus(20, 2, true)
        QuizDL.getInstance().updateSavedClues(true, false, 2, 5)
        val quiz5 = QuizDL.getInstance().get(20)
        // Quiz 20 is region 2, level 5, since (2 − 1) × 15 + 5 = 20. Both calls address the same
        // row, and the result is what the later updateSavedClues wrote.
        assertEquals(Pair(true, false), Pair(quiz5.isFirstClueUnlocked, quiz5.isSecondClueUnlocked))
    }

    @Test
    fun replaceOnConflictAndDeleteByPair() {
        val quiz = QuizDL.getInstance().get(1).copy(answer = "LUNETA")
        QuizDL.getInstance().save(quiz)
        assertEquals("LUNETA", QuizDL.getInstance().get(1).answer)
        // Saving a row whose id exists replaces it instead of adding one, so the count stays at
        // 270.
        assertEquals(270, QuizDL.getInstance().getAll().size)

        val keys = KeyInstanceDL.getInstance()
        // Quiz 7 gets keys 3 and 4; quiz 8 gets its own key 3, so only the quiz id tells those
        // rows apart.
        keys.save(KeyInstance(null, 1, 7, 3, "A", "answer", false, false))
        keys.save(KeyInstance(null, 2, 7, 4, "B", "answer", false, false))
        keys.save(KeyInstance(null, 1, 8, 3, "C", "input", false, false))
        // The B key of quiz 7 becomes Z with key id 9, as the removal by id 9 below confirms.
        keys.updateKeyInstance(7, 2, "Z", 9)
        keys.updateIsRemoved(8, true, 3)
        keys.updateIsFilled(7, true, 3)
        assertEquals(listOf("A", "Z"), keys.getAllByType(7, "answer").map { it.keyValue })
        assertTrue(keys.getAllByQuizId(8).single().isRemoved)
        assertTrue(keys.getAllByQuizId(7).first { it.keyId == 3 }.isHelp)
        keys.removeById(7, 9)
        assertEquals(listOf(3), keys.getAllByQuizId(7).map { it.keyId })
        // clear empties quiz 7 only; quiz 8's key stays.
        keys.clear(7)
        assertTrue(keys.isEmpty(7))
        assertFalse(keys.isEmpty(8))

        val letters = AnswerLetterIdDL.getInstance()
        letters.saveAll(listOf(AnswerLetterId(null, 7, 1), AnswerLetterId(null, 7, 2), AnswerLetterId(null, 7, 2)))
        // The (7, 2) pair was saved twice, and removeById deletes both rows, leaving letter 1.
        letters.removeById(7, 2)
        assertEquals(listOf(1), letters.getAllByQuizId(7).map { it.letterId })
        letters.clear(7)
        assertTrue(letters.isEmpty(7))

        // Rows built with the default id each get a fresh one.
        letters.saveAll(listOf(AnswerLetterId(quizId = 9, letterId = 1), AnswerLetterId(quizId = 9, letterId = 2)))
        assertEquals(listOf(1, 2), letters.getAllByQuizId(9).map { it.letterId })
        // A and B share sequence, quiz and key, so only their fresh ids keep both rows; they come
        // back in insertion order.
        listOf("A", "B").forEach { keys.save(KeyInstance(sequenceId = 1, quizId = 9, keyId = 1, keyValue = it,
                keyType = "input", isHelp = false, isRemoved = false)) }
        assertEquals(listOf("A", "B"), keys.getAllByQuizId(9).map { it.keyValue })
    }
}

/** Closes and forgets the app's Room singleton, which would otherwise outlive Robolectric's per-test files. */
fun closeAppDatabase() {
    // Reflection reaches AppDatabase's private static instance field.
    val field = AppDatabase::class.java.getDeclaredField("instance")
    field.isAccessible = true
    (field.get(null) as AppDatabase?)?.close()
    // Cleared after closing so that no later code reaches the closed database through it.
    field.set(null, null)
}
