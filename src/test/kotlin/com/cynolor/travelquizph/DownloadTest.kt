package com.cynolor.travelquizph

import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.presentation.mapislands.MapIslandsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest : HostTest() {

    private fun pending(category: String) = ImageAssetDL.getInstance().getAllByCategoryIsDownloaded(category, false)

    @Test
    fun playDownloadsTheStartupImagesThenOpensTheIslands() {
        serveImages()
        val activity = startApp()
        touch(activity.findViewById(R.id.btnPlay))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("downloaddialog") != null)
        idleUntil { pending("startup").isEmpty() && activity.supportFragmentManager.findFragmentByTag("downloaddialog") == null }
        val saved = ImageAssetDL.getInstance().getAllByCategoryIsDownloaded("startup", true)
        assertEquals(82, saved.size)
        assertTrue(saved.all { File(it.filePath, it.fileName + ".png").isFile })
        assertEquals(24, pending("map_visayas").size)

        touch(activity.findViewById(R.id.btnPlay))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("mapislands") is MapIslandsFragment)
    }
}
