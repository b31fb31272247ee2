/*
 * Checks the quiz helpers: remove a letter, fill a letter, the two hints and show the answer. Each
 * helper first opens a prompt with its price and takes coins only on confirm. ask taps a helper
 * and reads the prompt, confirm taps yes, and coins reads the stored balance. This lets each step
 * be traced from the 100 coins a started app holds.
 */
package com.cynolor.travelquizph

import android.graphics.Color
import android.view.View
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.KeyInstanceDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizHelpersTest : QuizHost() {

    /** Touches a helper and returns what its prompt asks. */
    private fun ask(a: MainActivity, button: Int): String {
        touch(a.findViewById(button))
        // The prompt is the latest dialog Robolectric saw, so no other dialog may open between the
        // touch and this read.
        return text(ShadowDialog.getLatestDialog().window!!.decorView, R.id.txtDialogState2)
    }

    @Test
    fun helpersAskFirstAndTakeTheirCoins() {
        val a = startApp()
        imagesInPlace()
        val q = openQuiz(a, 1) // INTRAMUROS: keys 1-10 hold its letters, 11-16 are decoys
        val clues = QuizDL.getInstance().get(1)
        val bullet = a.getString(R.string.string_bullet)

        assertEquals("It will cost 10 coins.", ask(a, R.id.btnDelete))
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel))
        // Cancelling leaves the starting 100 untouched.
        assertEquals(100, coins())
        ask(a, R.id.btnDelete)
        confirm()
        // Only decoy 11, the first of 11 to 16, is expected to be emptied.
        assertEquals(listOf(11), (11..16).filter { key(q, it).text.isEmpty() })
        assertEquals("1 letter removed.", ShadowToast.getTextOfLatestToast())
        assertEquals("90", text(a, R.id.txtCoins))

        assertEquals("It will cost 10 coins.", ask(a, R.id.btnFill))
        confirm()
        assertEquals("I", q.answerKeys[0].text.toString())
        assertEquals(Color.BLUE, q.answerKeys[0].currentTextColor)
        // 100 minus 10 for the removal and 10 for the fill gives 80; the two hints at 5 each later
        // bring it to 70.
        assertEquals(80, coins())

        assertEquals("It will cost 5 coins.", ask(a, R.id.btnHint1))
        confirm()
        assertEquals(bullet + clues.firstClue, text(a, R.id.txtDesc1))
        touch(a.findViewById(R.id.btnHint1))
        assertEquals("First hint already unlocked.", ShadowToast.getTextOfLatestToast())
        assertEquals("It will cost 5 coins.", ask(a, R.id.btnHint2))
        confirm()
        assertEquals(bullet + clues.secondClue, text(a, R.id.txtDesc2))
        touch(a.findViewById(R.id.btnHint2))
        assertEquals("Second hint already unlocked.", ShadowToast.getTextOfLatestToast())
        assertEquals("70", text(a, R.id.txtCoins))

        GameProgressDL.getInstance().updateCoins(200)
        assertEquals("It will cost 100 coins.", ask(a, R.id.btnShow))
        confirm()
        assertTrue(found(a, "answerdialog")!!.isResumed)
        // Showing the answer costs 100 and answering pays 15, so 200 becomes 115.
        assertEquals(200 - 100 + 15, coins())
    }

    @Test
    fun eachHelperAsksOnlyWithItsPriceInCoins() {
        val a = startApp()
        imagesInPlace()
        openQuiz(a, 1)
        for ((button, price) in listOf(R.id.btnDelete to 10, R.id.btnFill to 10, R.id.btnShow to 100, R.id.btnHint1 to 5, R.id.btnHint2 to 5)) {
            // One coin short opens the not-enough-coins dialog. Its return button closes it, and
            // the free-coins dialog is then expected and closed before the exact price is tried.
            GameProgressDL.getInstance().updateCoins(price - 1)
            touch(a.findViewById(button))
            touch(dialogOf(a, "notenoughcoinsdialog").findViewById(R.id.btnReturn))
            assertNull(found(a, "notenoughcoinsdialog"))
            touch(dialogOf(a, "freecoinsdialog").findViewById(R.id.btnClose))
            GameProgressDL.getInstance().updateCoins(price)
            assertEquals("It will cost $price coins.", ask(a, button))
            touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel))
            assertEquals(price, coins())
        }
    }

    @Test
    fun revealingTheLastLetterAnswersTheQuiz() {
        val a = startApp()
        imagesInPlace()
        openQuiz(a, 15) // APO
        // APO has three letters, so the third fill completes it: 100 - 3 × 10 + 15 = 85 coins.
        repeat(3) {
            ask(a, R.id.btnFill)
            confirm()
        }
        assertTrue(found(a, "answerdialog")!!.isResumed)
        assertEquals(100 - 3 * 10 + 15, coins())
    }

    @Test
    fun aRestoredBoardKeepsRevealedLettersAndRemovesOneDecoyATime() {
        val a = startApp()
        imagesInPlace()
        var q = openQuiz(a, 1)
        key(q, 11).performClick()
        key(q, 12).performClick()
        ask(a, R.id.btnDelete)
        confirm() // the two decoys go back to their keys, then decoy 11 goes
        ask(a, R.id.btnFill)
        confirm() // key 1 (I) goes into the first slot and its key is emptied
        // Tapping a revealed slot keeps its letter. The revealed letter's key is now saved with id
        // -1, so the empty keys are -1 and 11.
        q.answerKeys[0].performClick()
        assertEquals("I", q.answerKeys[0].text.toString())
        assertEquals(listOf(-1, 11), q.inputKeys.filter { it.text.isEmpty() }.map { it.id }.sorted())
        assertEquals(80, coins())
        a.findViewById<View>(R.id.btnBack).performClick()
        idle()

        // the saved keys in another order the random board may have had
        val keys = KeyInstanceDL.getInstance()
        // The saved input keys are written back with new sequence ids in another order: -1 first,
        // decoys 16 down to 11, then letters 2 to 10. The answer keys are written back unchanged.
        val inputs = keys.getAllByType(1, "input").associateBy { it.keyId }
        val answers = keys.getAllByType(1, "answer")
        keys.clear(1)
        listOf(-1, 16, 15, 11, 14, 13, 12, 2, 3, 4, 5, 6, 7, 8, 9, 10).forEachIndexed { i, id ->
            keys.save(inputs.getValue(id).copy(id = null, sequenceId = i + 1))
        }
        answers.forEach { keys.save(it.copy(id = null)) }
        // Reopening rebuilds the board from the reordered rows. The revealed slot must stay blue,
        // a removal must empty just one more decoy (80 to 70 coins), and a fill must put N after I
        // (70 to 60).
        q = openQuiz(a, 1)
        assertEquals(Color.BLUE, q.answerKeys[0].currentTextColor)
        ask(a, R.id.btnDelete)
        confirm()
        assertEquals(70, coins())
        assertEquals(2, (11..16).count { key(q, it).text.isEmpty() })
        ask(a, R.id.btnFill)
        confirm()
        assertEquals("IN", q.answerKeys.take(2).joinToString("") { it.text })
        assertEquals(60, coins())
    }
}
