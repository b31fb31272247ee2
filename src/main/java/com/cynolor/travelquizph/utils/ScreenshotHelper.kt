/*
 * Renders a view into a bitmap and shares it as a PNG through the system chooser. The bitmap goes
 * to a fixed cache file that is overwritten on each share. It reaches other apps only as a
 * FileProvider content URI with a read grant.
 */
package com.cynolor.travelquizph.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object ScreenshotHelper {

    fun getScreenshot(view: View): Bitmap {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Saves the picture in the cache and offers it to other apps through the FileProvider.
     */
    fun shareScreenshot(activity: Activity, bitmap: Bitmap) {
        val folder = File(activity.cacheDir, "screenshots")
        folder.mkdirs()
        val file = File(folder, "screenshot.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "Share via"))
    }
}
