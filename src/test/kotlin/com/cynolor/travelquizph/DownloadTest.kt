/*
 * Tests downloading images by category through the download dialog. It covers the startup set
 * after Play, the notice when offline and stopping at the first failed image. It also covers an
 * island's map images once the island is unlocked, and leaving mid-download.
 */
package com.cynolor.travelquizph

import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import android.net.ConnectivityManager
import android.widget.TextView
import com.cynolor.travelquizph.data.source.local.IslandDL
import com.cynolor.travelquizph.presentation.mapislands.MapIslandsFragment
import com.cynolor.travelquizph.presentation.mapregions.visayas.VisayasFragment
import com.cynolor.travelquizph.presentation.startscreen.StartScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class DownloadTest : HostTest() {

    /**
     * Images of a category whose downloaded flag is still false.
     */
    private fun pending(category: String) = ImageAssetDL.getInstance().getAllByCategoryIsDownloaded(category, false)

    @Test
    fun playDownloadsTheStartupImagesThenOpensTheIslands() {
        serveImages()
        val activity = startApp()
        touch(activity.findViewById(R.id.btnPlay))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("downloaddialog") != null)
        // Waits until all startup images are saved and the dialog has closed itself.
        idleUntil { pending("startup").isEmpty() && activity.supportFragmentManager.findFragmentByTag("downloaddialog") == null }
        val saved = ImageAssetDL.getInstance().getAllByCategoryIsDownloaded("startup", true)
        assertEquals(82, saved.size)
        // Each saved image is a PNG named after its file name in its saved folder, as
        // FileSavingHelper writes it.
        assertTrue(saved.all { File(it.filePath, it.fileName + ".png").isFile })
        // Only startup images are fetched; the 24 Visayas map images stay pending.
        assertEquals(24, pending("map_visayas").size)

        touch(activity.findViewById(R.id.btnPlay))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("mapislands") is MapIslandsFragment)
    }

    @Test
    fun offlineShowsTheNoConnectionNoticeAndFetchesNothing() {
        val activity = startApp()
        // No active network makes the connectivity check report offline.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        touch(activity.findViewById(R.id.btnPlay))
        assertEquals("Please turn on your\ninternet connection.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtDialogNotice).text.toString())
        assertNull(activity.supportFragmentManager.findFragmentByTag("downloaddialog"))
        // Nothing is fetched, so all 82 startup images stay pending.
        assertEquals(82, pending("startup").size)
    }

    @Test
    fun aFailingImageStopsTheDownloadAndLeavesTheRestForLater() {
        serveImages(missing = setOf("map_luzon_default.png"))
        val activity = startApp()
        touch(activity.findViewById(R.id.btnPlay))
        idleUntil { activity.supportFragmentManager.findFragmentByTag("downloaddialog") == null }
        // The badges list comes first (19 images), then the islands, which begin with the failing one.
        assertEquals(19, ImageAssetDL.getInstance().getAllByCategoryIsDownloaded("startup", true).size)
        // After the failure the dialog closes and the islands map does not open.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is StartScreenFragment)
    }

    @Test
    fun anUnlockedIslandOpensOnceItsImagesAreDownloaded() {
        serveImages()
        val activity = startApp()
        // Everything except the Visayas map images is marked downloaded.
        imagesInPlace(exceptCategory = "map_visayas")
        IslandDL.getInstance().updateIsUnlock(true, 2)
        touch(activity.findViewById(R.id.btnPlay))
        touch(activity.findViewById(R.id.imgVisayas))
        touch(activity.findViewById(R.id.imgVisayas))
        // The second tap on the island opens the download dialog for its map images.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("downloaddialog"))
        idleUntil { pending("map_visayas").isEmpty() && activity.supportFragmentManager.findFragmentByTag("downloaddialog") == null }
        // With all 24 images saved, the same tap opens the Visayas regions.
        touch(activity.findViewById(R.id.imgVisayas))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is VisayasFragment)
    }

    @Test
    fun leavingWhileAnImageIsOnItsWayKeepsItAndStopsTheRest() {
        val requests = AtomicInteger()
        val third = CountDownLatch(1)
        val release = CountDownLatch(1)
        // The server handler blocks the third request until released, so the test knows an image
        // is in flight.
        serveImages { if (requests.incrementAndGet() == 3) { third.countDown(); release.await() } }
        val activity = startApp()
        touch(activity.findViewById(R.id.btnPlay))
        assertTrue(third.await(30, TimeUnit.SECONDS))
        // The player leaves: the dialog cancels the download and closes before the image arrives.
        app.pause()
        release.countDown()
        val saved = { ImageAssetDL.getInstance().getAllByCategoryIsDownloaded("startup", true).size }
        val end = System.currentTimeMillis() + 30_000
        // Polls every 20 ms, for up to 30 s, until the held image has been saved.
        while (saved() < 3 && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(200) // the saved image's percentage is posted to the screen just after
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("downloaddialog"))
        // The held third image is kept, and the other 79 of 82 stay pending for a later download.
        assertEquals(3, saved())
        assertEquals(79, pending("startup").size)
    }
}
