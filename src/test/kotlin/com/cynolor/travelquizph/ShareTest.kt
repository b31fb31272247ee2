/*
 * Checks that the share buttons of the quiz board and of the badges screen toast, wait one second,
 * and then start a chooser for a PNG screenshot served through the app's FileProvider. It also
 * checks that leaving the screen within that second shares nothing. The shared assertion helper
 * advances the main looper by exactly one second and reads the image back through the content
 * resolver to compare its size with the captured view.
 */
package com.cynolor.travelquizph

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Sharing a screenshot of the quiz board or the badges. */
@RunWith(RobolectricTestRunner::class)
class ShareTest : QuizHost() {

    /** FileProvider keeps each authority's roots for the process; here every test has its own data folder. */
    @Before
    fun forgetFileProviderRoots() {
        // Reflection reaches FileProvider's private static cache. Clearing it before each test
        // keeps a root from an earlier test's data folder from being reused.
        val roots = FileProvider::class.java.getDeclaredField("sCache")
        roots.isAccessible = true
        (roots.get(null) as MutableMap<*, *>).clear()
    }

    /** A second after the tap: the chooser offering the screenshot of the view, as a PNG through the FileProvider. */
    private fun assertSharesScreenshotOf(activity: MainActivity, view: View) {
        assertEquals("Taking screenshot. Please wait...", ShadowToast.getTextOfLatestToast())
        // Nothing is started at the moment of the tap; the chooser only comes after the delay.
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        // The read grant is what lets the receiving app open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.cynolor.travelquizph.fileprovider/screenshots/screenshot.png", uri.toString())
        // Decoding through the content resolver shows that the URI resolves to a readable PNG.
        val png = activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // The image has the captured view's size, not the screen's.
        assertEquals(view.width to view.height, png.width to png.height)
    }

    @Test
    fun quizShareOffersTheBoardsScreenshot() {
        val activity = startApp()
        imagesInPlace()
        serveImages()
        openQuiz(activity, 1)
        touch(activity.findViewById(R.id.btnShare))
        assertSharesScreenshotOf(activity, activity.findViewById(R.id.quizLayout))
    }

    @Test
    fun badgesShareOffersTheirScreenshot() {
        val activity = startApp()
        imagesInPlace()
        touch(activity.findViewById(R.id.btnBadges))
        activity.findViewById<View>(R.id.btnShare).performClick()
        assertSharesScreenshotOf(activity, activity.findViewById(R.id.relativeLayoutBadges))
    }

    @Test
    fun leavingWithinTheSecondSharesNothing() {
        val activity = startApp()
        imagesInPlace()
        serveImages()
        touch(activity.findViewById(R.id.btnBadges))
        activity.findViewById<View>(R.id.btnShare).performClick()
        // Back is pressed within the second, before the delayed share would run.
        activity.findViewById<View>(R.id.btnBack).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        openQuiz(activity, 1)
        touch(activity.findViewById(R.id.btnShare))
        activity.findViewById<View>(R.id.btnBack).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Neither delayed share started an activity once its screen had been left.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
