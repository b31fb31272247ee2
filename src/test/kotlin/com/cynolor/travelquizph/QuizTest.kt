/*
 * Covers the quiz screen from the map tap through the photo, the letter board, the answer layout
 * and the offline notice. QuizHost opens a QuizFragment for a region the way the app replaces
 * screens, passing the id under the "regionId" argument. It also provides helpers to read texts,
 * find fragments and dialogs by tag, tap keys by id or by letter, and confirm prompts. Each test
 * starts the app first, and tests that need the saved images then call imagesInPlace.
 */
package com.cynolor.travelquizph

import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.cynolor.travelquizph.presentation.quiz.QuizFragment
import com.cynolor.travelquizph.utils.FragmentHelper
import com.cynolor.travelquizph.widgets.AnswerTextView
import com.cynolor.travelquizph.widgets.ApostropheTextView
import com.cynolor.travelquizph.widgets.SpaceTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Helpers of the quiz, answer, unlock and badge tests. */
abstract class QuizHost : HostTest() {

    /** A new app process holds no photos yet; Glide's singleton outlives the tests' apps. */
    @Before
    fun newGlide() = Glide.tearDown()

    /**
     * The balance is the coins of the last game-progress row, so values set with updateCoins are
     * what the assertions compare.
     */
    fun coins() = GameProgressDL.getInstance().getLast().coins

    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    fun text(a: MainActivity, id: Int) = text(a.window.decorView, id)

    fun found(a: MainActivity, tag: String): Fragment? = a.supportFragmentManager.findFragmentByTag(tag)

    /**
     * Fails with a cast or null error if no dialog fragment holds the tag or its dialog is not yet
     * created.
     */
    fun dialogOf(a: MainActivity, tag: String): Dialog = (found(a, tag) as DialogFragment).dialog!!

    fun <F : Fragment> withRegion(fragment: F, regionId: Int) =
        fragment.apply { arguments = Bundle().apply { putInt("regionId", regionId) } }

    /** Replaces the screen as the app does, then idles. */
    fun show(a: MainActivity, fragment: Fragment, regionId: Int, tag: String) {
        FragmentHelper.replaceFragmentEnter(a, withRegion(fragment, regionId), tag)
        idle()
    }

    fun openQuiz(a: MainActivity, regionId: Int): QuizFragment {
        show(a, QuizFragment(), regionId, "quiz")
        // The fragment is looked up by tag only after show has idled the replace through.
        return found(a, "quiz") as QuizFragment
    }

    /**
     * single fails if no key, or more than one, has the id.
     */
    fun key(q: QuizFragment, id: Int) = q.inputKeys.single { it.id == id }

    /** Taps, for each letter, a key that shows it. */
    fun type(q: QuizFragment, letters: String) = letters.forEach { c ->
        q.inputKeys.first { it.text.toString() == "$c" }.performClick()
        // Each tap is followed by an idle, so work posted by one letter runs before the next key
        // is picked.
        idle()
    }

    /** Touches "yes" in the latest prompt. */
    fun confirm() = touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm))

    /**
     * Compares only the middle pixel, and anything but a bitmap drawable fails the cast.
     */
    fun centre(d: Drawable?) = (d as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
}

@RunWith(RobolectricTestRunner::class)
class QuizTest : QuizHost() {

    @Test
    fun playShowsTheQuizTakesLettersAndKeepsTheBoard() {
        // The image host must be listening before startApp so the quiz photo can load from it.
        serveImages()
        val a = startApp()
        imagesInPlace()
        touch(a.findViewById(R.id.btnPlay))
        val luzon = a.findViewById<View>(R.id.imgLuzon)
        touch(luzon)
        touch(luzon)
        touch(a.findViewById(R.id.imgANcr))
        var q = found(a, "quiz") as QuizFragment
        assertEquals(listOf("LEVEL 1", "100", "NATIONAL CAPITAL REGION", "Heritage Site", "Manila, Metro Manila"),
            listOf(R.id.txtLevel, R.id.txtCoins, R.id.txtRegion, R.id.txtCategory, R.id.txtLocation).map { text(a, it) })
        val photo = a.findViewById<ImageView>(R.id.imagePic)
        val loading = a.findViewById<View>(R.id.imageLoading)
        assertEquals(View.VISIBLE, loading.visibility)
        // The photo arrives through background work, so the test idles until a drawable is set. It
        // then expects the loading view gone and the middle pixel to match the served file.
        idleUntil { photo.drawable != null }
        assertEquals(View.GONE, loading.visibility)
        assertEquals(centreOf("quiz_heritage_site"), centre(photo.drawable))
        assertEquals(10, q.answerKeys.size)
        assertEquals(16, q.inputKeys.size)
        val keyLetters = q.inputKeys.map { it.text.toString() }.toMutableList()
        "INTRAMUROS".forEach { assertTrue(keyLetters.remove("$it")) }

        // the photo zooms and shrinks back
        val expanded = a.findViewById<View>(R.id.expandedImage)
        photo.performClick()
        // Four idles give 80 frames, about 1.3 s, for the zoom to finish each way.
        repeat(4) { idle() }
        assertEquals(View.VISIBLE, expanded.visibility)
        assertEquals(0f, photo.alpha)
        expanded.performClick()
        repeat(4) { idle() }
        assertEquals(View.GONE, expanded.visibility)
        assertEquals(1f, photo.alpha)

        type(q, "NITRAMUROS")
        assertEquals("Wrong", ShadowToast.getTextOfLatestToast())
        q.answerKeys[0].performClick()
        q.answerKeys[1].performClick()
        assertEquals("  TRAMUROS", q.answerKeys.joinToString("") { it.text.ifEmpty { " " } })
        assertEquals(8, q.inputKeys.count { it.text.isEmpty() })
        // This snapshot must survive leaving to the Luzon map and reopening NCR.
        val board = q.inputKeys.map { it.text.toString() } + q.answerKeys.map { it.text.toString() }

        a.findViewById<View>(R.id.btnShop).performClick()
        idle()
        // Inside the quiz, the shop button opens the free-coins dialog rather than the store
        // dialog the islands map shows.
        touch(dialogOf(a, "freecoinsdialog").findViewById(R.id.btnClose))
        assertNull(found(a, "freecoinsdialog"))
        a.findViewById<View>(R.id.btnBack).performClick()
        idle()
        assertTrue(found(a, "luzon")!!.isResumed)
        touch(a.findViewById(R.id.imgANcr))
        q = found(a, "quiz") as QuizFragment
        assertEquals(board, q.inputKeys.map { it.text.toString() } + q.answerKeys.map { it.text.toString() })
        type(q, "IN")
        assertTrue(found(a, "answerdialog")!!.isResumed)
    }

    @Test
    fun answersAreLaidOutByWordsAndKeysNumberTheirLetters() {
        val a = startApp()
        for ((answer, rows) in listOf(
            "LA_PAZ_SAND_DUNES" to listOf("LA PAZ SAND", "DUNES"),
            "MAGELLAN'S_CROSS" to listOf("MAGELLAN'S", "CROSS"),
            "BIAK-NA-BATO" to listOf("BIAK-NA-", "BATO"),
            "QUEZON_MEMORIAL_CIRCLE" to listOf("QUEZON", "MEMORIAL", "CIRCLE"))) {
            val quiz = QuizDL.getInstance().getAll().single { it.answer == answer }
            // Setting the region's current level to this quiz's level makes opening the region
            // show this quiz.
            RegionDL.getInstance().updateCurrentLevel(quiz.level, quiz.regionId)
            val q = openQuiz(a, quiz.regionId)
            val letters = answer.filter { it.isLetter() }
            var slot = 0
            val table = a.findViewById<ViewGroup>(R.id.linearLayoutAnswerKeys)
            // Each child of the answer table wraps one row. Spaces read as " ", answer tiles as
            // the next answer letter, and other text views, such as an apostrophe or hyphen, as
            // their own text.
            val shown = (0 until table.childCount).map { (table.getChildAt(it) as ViewGroup).getChildAt(0) as ViewGroup }
                .map { row ->
                    (0 until row.childCount).map { row.getChildAt(it) }.joinToString("") {
                        when (it) {
                            is SpaceTextView -> " "
                            is AnswerTextView -> "${letters[slot++]}"
                            else -> (it as TextView).text
                        }
                    }
                }
            assertEquals(rows, shown)
            // answer letters are keys 1..n in order, decoys n+1.. up to 16 keys, or 24 past 16 letters
            assertEquals(letters, (1..letters.length).joinToString("") { key(q, it).text })
            // QUEZON MEMORIAL CIRCLE has 20 letters, so it gets 24 keys in 3 rows of 8; LA PAZ
            // SAND DUNES has 14 and gets 16 keys in 2 rows.
            val keys = if (letters.length > 16) 24 else 16
            assertEquals((1..keys).toSet(), q.inputKeys.map { it.id }.toSet())
            assertEquals(keys / 8, (a.findViewById<ViewGroup>(R.id.relativeLayoutInputKeys).getChildAt(0) as ViewGroup).childCount)
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun tilesSpacesMarksAndKeysTakeTheirTextSizesOnADenseScreen() {
        val a = startApp()
        val tiles = listOf("LA_PAZ_SAND_DUNES", "T'NALAK").flatMap { answer ->
            val quiz = QuizDL.getInstance().getAll().single { it.answer == answer }
            RegionDL.getInstance().updateCurrentLevel(quiz.level, quiz.regionId)
            openQuiz(a, quiz.regionId)
            val row = ((a.findViewById<ViewGroup>(R.id.linearLayoutAnswerKeys).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup)
            (0 until row.childCount).map { row.getChildAt(it) as TextView }
        }
        assertTrue(tiles.any { it is SpaceTextView } && tiles.any { it is ApostropheTextView })
        // On xhdpi, space, apostrophe and letter tiles must all take the answer dimension in
        // pixels.
        assertEquals(setOf(a.resources.getDimension(R.dimen.textSizeAnswer)), tiles.map { it.textSize }.toSet())
        assertEquals(setOf(a.resources.getDimension(R.dimen.textSizeInput)), (found(a, "quiz") as QuizFragment).inputKeys.map { it.textSize }.toSet())
    }

    @Test
    fun offlineTheQuizShowsTheNoConnectionNotice() {
        val a = startApp()
        imagesInPlace()
        // The network is removed before the quiz opens, so the no-connection notice becomes the
        // latest dialog.
        shadowOf(a.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        openQuiz(a, 1)
        val notice = ShadowDialog.getLatestDialog()
        assertEquals("Please turn on your\ninternet connection.", text(notice.window!!.decorView, R.id.txtDialogNotice))
        touch(notice.findViewById(R.id.btnNoticeClose))
        assertFalse(notice.isShowing)
        // no photo came, so tapping it tells the same
        a.findViewById<View>(R.id.imagePic).performClick()
        idle()
        // A new dialog must be showing, since the first notice was closed.
        assertNotSame(notice, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
