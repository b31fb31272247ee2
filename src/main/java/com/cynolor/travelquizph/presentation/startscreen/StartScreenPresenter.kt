/*
 * Seeds the game's local stores from JSON sources read through GameService and drives the start
 * screen's buttons. initializeGame fills each store only when it is empty; badges, quizzes and
 * game progress are also refreshed when the version number in the JSON is higher than the one
 * stored. resetGameProgress clears the stores, resets their tables' pointers, then re-runs
 * initializeGame so the first-run branches refill them. Sound state lives in the last
 * game-progress row and gates playSound. Button handlers forward to the attached view, so
 * attachView must come before them and detachView after.
 */
package com.cynolor.travelquizph.presentation.startscreen

import android.content.Context

import com.cynolor.travelquizph.data.Badge
import com.cynolor.travelquizph.data.GameProgress
import com.cynolor.travelquizph.data.ImageAsset
import com.cynolor.travelquizph.data.Island
import com.cynolor.travelquizph.data.Quiz
import com.cynolor.travelquizph.data.Region
import com.cynolor.travelquizph.data.source.local.AnswerLetterIdDL
import com.cynolor.travelquizph.data.source.local.BadgeDL
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.IslandDL
import com.cynolor.travelquizph.data.source.local.KeyInstanceDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.data.source.remote.GameService
import com.cynolor.travelquizph.utils.DATABASE_VERSION
import com.cynolor.travelquizph.utils.DatabaseHelper
import com.cynolor.travelquizph.utils.MediaPlayerHelper

class StartScreenPresenter : StartScreenContract.Presenter {

    /**
     * Null until attachView and again after detachView; the click handlers dereference it with !!,
     * so calling them while detached throws a NullPointerException.
     */
    private var view: StartScreenContract.View? = null

    /**
     * Every JSON source is parsed up front, even when the stores are already filled and nothing
     * gets written. The game-progress step must stay last: until it stores the new version number,
     * checkCurrentVersion still returns the old one, so the badge and quiz refresh checks see the
     * upgrade. Moving it earlier would make both checks false and skip the refresh.
     */
    override fun initializeGame(applicationContext: Context) {
        // Only the first element is used later; an empty list would throw
        // IndexOutOfBoundsException at the save or version update below.
        val gameProgress: List<GameProgress> = GameService().getGameProgress(applicationContext)
        val islands: List<Island> = GameService().getIslands(applicationContext)
        val regions: List<Region> = GameService().getRegions(applicationContext)
        val badges: List<Badge> = GameService().getBadges(applicationContext)
        // The quiz data is split over eighteen files, A to R, and is always saved in that order,
        // both on first run and on refresh.
        val quizzesA: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_a.json")
        val quizzesB: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_b.json")
        val quizzesC: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_c.json")
        val quizzesD: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_d.json")
        val quizzesE: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_e.json")
        val quizzesF: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_f.json")
        val quizzesG: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_g.json")
        val quizzesH: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_h.json")
        val quizzesI: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_i.json")
        val quizzesJ: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_j.json")
        val quizzesK: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_k.json")
        val quizzesL: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_l.json")
        val quizzesM: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_m.json")
        val quizzesN: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_n.json")
        val quizzesO: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_o.json")
        val quizzesP: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_p.json")
        val quizzesQ: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_q.json")
        val quizzesR: List<Quiz> = GameService().getQuizzes(applicationContext, "json/tqph_quizzes_r.json")
        // The placeholder is substituted before loading, e.g. this becomes
        // "json/assets_cloudinary/tqph_image_assets_badges.json". Both sets use the same five file
        // names; the assets_cloudinary set supplies the stored rows and the assets_firebase set
        // supplies the second URL for each.
        val imageAssetsBadgesCloudinary: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_badges.json".replace("{subfolder}", "assets_cloudinary"))
        val imageAssetsIslandsCloudinary: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_islands.json".replace("{subfolder}", "assets_cloudinary"))
        val imageAssetsLuzonCloudinary: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_region_luzon.json".replace("{subfolder}", "assets_cloudinary"))
        val imageAssetsVisayasCloudinary: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_region_visayas.json".replace("{subfolder}", "assets_cloudinary"))
        val imageAssetsMindanaoCloudinary: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_region_mindanao.json".replace("{subfolder}", "assets_cloudinary"))
        val imageAssetsBadgesFirebase: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_badges.json".replace("{subfolder}", "assets_firebase"))
        val imageAssetsIslandsFirebase: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_islands.json".replace("{subfolder}", "assets_firebase"))
        val imageAssetsLuzonFirebase: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_region_luzon.json".replace("{subfolder}", "assets_firebase"))
        val imageAssetsVisayasFirebase: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_region_visayas.json".replace("{subfolder}", "assets_firebase"))
        val imageAssetsMindanaoFirebase: List<ImageAsset> = GameService().getImageAssets(applicationContext, "json/{subfolder}/tqph_image_assets_region_mindanao.json".replace("{subfolder}", "assets_firebase"))

        // Islands and regions are written only when their store is empty; a version increase does
        // not refresh them.
        if (IslandDL.getInstance().isEmpty()) {
            IslandDL.getInstance().saveAll(islands)
        }

        if (RegionDL.getInstance().isEmpty()) {
            RegionDL.getInstance().saveAll(regions)
        }

        if (BadgeDL.getInstance().isEmpty()) {
            // First run, or after a reset: store the badges as loaded, with no earlier unlock
            // status to carry over.
            BadgeDL.getInstance().saveAll(badges)
        } else if (checkLatestVersion(applicationContext) > checkCurrentVersion(applicationContext)) {
            // Newer bundled data: reload the badges but keep their unlock status
            val badgesLocal: List<Badge> = BadgeDL.getInstance().getAll()
            // The snapshot just taken must come before this clear, since it is the only copy of
            // the player's unlock flags.
            BadgeDL.getInstance().clear()
            // Runs between clear and saveAll, so the reset for the badges table applies before the
            // new rows are inserted.
            DatabaseHelper(applicationContext, "travelquizph_db", DATABASE_VERSION).resetPointer("badges")
            BadgeDL.getInstance().saveAll(badges)
            // Unlock status is restored by badge id. For example, if badge 3 was unlocked before
            // the reload, the freshly saved badge 3 gets isUnlock set back to true.
            for (badge in badgesLocal) {
                BadgeDL.getInstance().updateSavedStatus(badge.isUnlock, badge.id)
            }
        }

        // First run, or after a reset: store all eighteen quiz files with their clue flags as
        // loaded.
        if (QuizDL.getInstance().isEmpty()) {
            QuizDL.getInstance().saveAll(quizzesA)
            QuizDL.getInstance().saveAll(quizzesB)
            QuizDL.getInstance().saveAll(quizzesC)
            QuizDL.getInstance().saveAll(quizzesD)
            QuizDL.getInstance().saveAll(quizzesE)
            QuizDL.getInstance().saveAll(quizzesF)
            QuizDL.getInstance().saveAll(quizzesG)
            QuizDL.getInstance().saveAll(quizzesH)
            QuizDL.getInstance().saveAll(quizzesI)
            QuizDL.getInstance().saveAll(quizzesJ)
            QuizDL.getInstance().saveAll(quizzesK)
            QuizDL.getInstance().saveAll(quizzesL)
            QuizDL.getInstance().saveAll(quizzesM)
            QuizDL.getInstance().saveAll(quizzesN)
            QuizDL.getInstance().saveAll(quizzesO)
            QuizDL.getInstance().saveAll(quizzesP)
            QuizDL.getInstance().saveAll(quizzesQ)
            QuizDL.getInstance().saveAll(quizzesR)
        } else if (checkLatestVersion(applicationContext) > checkCurrentVersion(applicationContext)) {
            // Newer bundled data: reload the quizzes but keep the clues already unlocked
            val quiz1: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(1)
            // Region ids 1 to 18 are read one by one. Quizzes stored under any other region id are
            // not in the snapshot, so their clue flags are not carried over.
            val quiz2: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(2)
            val quiz3: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(3)
            val quiz4: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(4)
            val quiz5: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(5)
            val quiz6: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(6)
            val quiz7: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(7)
            val quiz8: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(8)
            val quiz9: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(9)
            val quiz10: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(10)
            val quiz11: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(11)
            val quiz12: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(12)
            val quiz13: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(13)
            val quiz14: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(14)
            val quiz15: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(15)
            val quiz16: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(16)
            val quiz17: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(17)
            val quiz18: List<Quiz> = QuizDL.getInstance().getQuizzesByRegion(18)
            // Clearing follows the eighteen snapshots; clearing first would leave nothing to
            // restore.
            QuizDL.getInstance().clear()
            // Same order as for badges: the quizzes table pointer is reset after the clear and
            // before the reload.
            DatabaseHelper(applicationContext, "travelquizph_db", DATABASE_VERSION).resetPointer("quizzes")
            QuizDL.getInstance().saveAll(quizzesA)
            QuizDL.getInstance().saveAll(quizzesB)
            QuizDL.getInstance().saveAll(quizzesC)
            QuizDL.getInstance().saveAll(quizzesD)
            QuizDL.getInstance().saveAll(quizzesE)
            QuizDL.getInstance().saveAll(quizzesF)
            QuizDL.getInstance().saveAll(quizzesG)
            QuizDL.getInstance().saveAll(quizzesH)
            QuizDL.getInstance().saveAll(quizzesI)
            QuizDL.getInstance().saveAll(quizzesJ)
            QuizDL.getInstance().saveAll(quizzesK)
            QuizDL.getInstance().saveAll(quizzesL)
            QuizDL.getInstance().saveAll(quizzesM)
            QuizDL.getInstance().saveAll(quizzesN)
            QuizDL.getInstance().saveAll(quizzesO)
            QuizDL.getInstance().saveAll(quizzesP)
            QuizDL.getInstance().saveAll(quizzesQ)
            QuizDL.getInstance().saveAll(quizzesR)

            // Clue flags are matched by region id and level, not by quiz id. For example, if
            // region 2, level 5 had its first clue unlocked, the reloaded quiz at region 2, level
            // 5 gets that flag again. This depends on each region and level pair staying the same
            // in the new data.
            for (quiz in quiz1) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz2) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz3) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz4) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz5) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz6) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz7) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz8) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz9) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz10) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz11) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz12) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz13) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz14) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz15) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz16) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz17) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }

            for (quiz in quiz18) {
                QuizDL.getInstance().updateSavedClues(quiz.isFirstClueUnlocked, quiz.isSecondClueUnlocked, quiz.regionId, quiz.level)
            }
        }

        // Image assets are loaded only into an empty store and are never refreshed on a version
        // increase; resetGameProgress does not clear this store either, so after a reset this
        // branch is skipped.
        if (ImageAssetDL.getInstance().isEmpty()) {
            // The five assets_cloudinary lists must be saved before the loops below, because
            // updateUrl2 targets existing rows by file name.
            ImageAssetDL.getInstance().saveAll(imageAssetsBadgesCloudinary)
            ImageAssetDL.getInstance().saveAll(imageAssetsIslandsCloudinary)
            ImageAssetDL.getInstance().saveAll(imageAssetsLuzonCloudinary)
            ImageAssetDL.getInstance().saveAll(imageAssetsVisayasCloudinary)
            ImageAssetDL.getInstance().saveAll(imageAssetsMindanaoCloudinary)

            // Firebase URLs are stored as the second URL of the matching asset
            for (imageAsset: ImageAsset in imageAssetsBadgesFirebase) {
                // Each assets_firebase entry's url is written as the second URL of the stored
                // asset with the same fileName.
                ImageAssetDL.getInstance().updateUrl2(imageAsset.url, imageAsset.fileName)
            }

            for (imageAsset: ImageAsset in imageAssetsIslandsFirebase) {
                ImageAssetDL.getInstance().updateUrl2(imageAsset.url, imageAsset.fileName)
            }

            for (imageAsset: ImageAsset in imageAssetsLuzonFirebase) {
                ImageAssetDL.getInstance().updateUrl2(imageAsset.url, imageAsset.fileName)
            }

            for (imageAsset: ImageAsset in imageAssetsVisayasFirebase) {
                ImageAssetDL.getInstance().updateUrl2(imageAsset.url, imageAsset.fileName)
            }

            for (imageAsset: ImageAsset in imageAssetsMindanaoFirebase) {
                ImageAssetDL.getInstance().updateUrl2(imageAsset.url, imageAsset.fileName)
            }
        }

        // First run, or after a reset: store the first game-progress entry from the JSON, which
        // holds the starting version number.
        if (GameProgressDL.getInstance().isEmpty()) {
            GameProgressDL.getInstance().save(gameProgress[0])
        } else if (checkLatestVersion(applicationContext) > checkCurrentVersion(applicationContext)) {
            // Only the version number is replaced, so other fields in the stored row, such as the
            // sound setting read by getSoundState, keep their values. This also makes later calls
            // find latest equal to current, so the refresh runs once per version increase.
            GameProgressDL.getInstance().updateVersionNumber(gameProgress[0].versionNumber)
        }
    }

    /**
     * Parses the game-progress JSON again on each call, and initializeGame can call it up to three
     * times. Reading element 0 throws if the source yields an empty list.
     */
    override fun checkLatestVersion(applicationContext: Context): Int {
        return GameService().getGameProgress(applicationContext)[0].versionNumber
    }

    /**
     * The stored version is taken from the last game-progress row, the same row read for the sound
     * setting.
     */
    override fun checkCurrentVersion(applicationContext: Context): Int {
        return GameProgressDL.getInstance().getLast().versionNumber
    }

    override fun onPlayClick() {
        view!!.goToIslandsFragment()
    }

    override fun onSettingClick() {
        view!!.showSettingsDialog()
    }

    override fun onResetClick() {
        view!!.showResetGameDialog()
    }

    override fun onSoundsClick() {
        GameProgressDL.getInstance()
    }

    override fun onBadgesClick() {
        view!!.goToBadgesFragment()
    }

    override fun onAboutClick() {
        view!!.showAboutDialog()
    }

    override fun onExitClick() {
        view!!.showExitDialog()
    }

    /**
     * Reads the flag from the last game-progress row, the same row that updateSoundState flips.
     */
    override fun getSoundState(): Boolean =
        GameProgressDL.getInstance().getLast().isSoundsEnabled

    /**
     * Seven stores are cleared and their seven table pointers reset; image assets are left
     * untouched, so download state survives a reset.
     */
    override fun resetGameProgress(applicationContext: Context) {
        AnswerLetterIdDL.getInstance().clear()
        BadgeDL.getInstance().clear()
        GameProgressDL.getInstance().clear()
        IslandDL.getInstance().clear()
        KeyInstanceDL.getInstance().clear()
        QuizDL.getInstance().clear()
        RegionDL.getInstance().clear()
        // Pointers are reset after all clears, one call per table, each with a new DatabaseHelper
        // for the same database name and version.
        DatabaseHelper(applicationContext, "travelquizph_db", DATABASE_VERSION).resetPointer("answer_letter_ids")
        DatabaseHelper(applicationContext, "travelquizph_db", DATABASE_VERSION).resetPointer("badges")
        DatabaseHelper(applicationContext, "travelquizph_db", DATABASE_VERSION).resetPointer("game_progress")
        DatabaseHelper(applicationContext, "travelquizph_db", DATABASE_VERSION).resetPointer("islands")
        DatabaseHelper(applicationContext, "travelquizph_db", DATABASE_VERSION).resetPointer("key_instances")
        DatabaseHelper(applicationContext, "travelquizph_db", DATABASE_VERSION).resetPointer("quizzes")
        DatabaseHelper(applicationContext, "travelquizph_db", DATABASE_VERSION).resetPointer("regions")
        // With the stores now empty, initializeGame takes the first-run branch for islands,
        // regions, badges, quizzes and game progress, and writes the JSON data back.
        initializeGame(applicationContext)
    }

    /**
     * Flips the stored flag: true becomes false and false becomes true. It reads and writes the
     * last game-progress row.
     */
    override fun updateSoundState() {
        val soundsEnabled: Boolean = GameProgressDL.getInstance().getLast().isSoundsEnabled
        GameProgressDL.getInstance().updateSounds(!soundsEnabled)
    }

    /**
     * Returns true when no asset in the category has its downloaded flag set to false. A category
     * with no assets at all also returns true.
     */
    override fun isDownloadFinish(category: String): Boolean {
        return ImageAssetDL.getInstance().getAllByCategoryIsDownloaded(category, false).isEmpty()
    }

    override fun onCheckConnectivity() {
        view!!.showNoConnectionDialog()
    }

    /**
     * Sound plays only when the stored flag is true; otherwise the call does nothing.
     */
    override fun playSound(context: Context, soundFile: String) {
        val soundsEnabled: Boolean = GameProgressDL.getInstance().getLast().isSoundsEnabled
        if (soundsEnabled) {
            MediaPlayerHelper.playSound(context, soundFile)
        }
    }

    override fun attachView(view: StartScreenContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }
}
