package com.cynolor.travelquizph.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File
import java.io.FileOutputStream

/**
 * Downloaded images live as PNG files in the app's private folder "imageDir".
 */
object FileSavingHelper {

    /**
     * Returns the folder's path, which callers keep and hand back to loadImageFromStorage.
     */
    fun saveToInternalStorage(bitmap: Bitmap, name: String, context: Context): String {
        val directory = context.getDir("imageDir", Context.MODE_PRIVATE)
        FileOutputStream(File(directory, "$name.png")).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return directory.absolutePath
    }

    /**
     * Null when the image was never saved.
     */
    fun loadImageFromStorage(activity: Activity, filePath: String, name: String): Drawable? {
        val file = File(filePath, "$name.png")
        if (!file.exists()) return null
        return BitmapDrawable(activity.resources, file.absolutePath)
    }
}
