/*
 * Loads bitmaps from URLs or drawable resources and scales them to the display's width, keeping
 * the aspect ratio. Both resize paths derive the height from the width ratio and pass both sizes
 * to getResizedBitmap, which scales with a matrix.
 */
package com.cynolor.travelquizph.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object DrawableHelper {

    /**
     * Performs blocking network I/O, so it has to run off the main thread. Any failure yields
     * null, and decodeStream also returns null for data that is not an image.
     */
    fun getBitmapFromURL(src: String): Bitmap? {
        return try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            Log.d("lengthFile", "$src: ${connection.contentLength}")
            val input = connection.inputStream
            input.use { BitmapFactory.decodeStream(it) }
        } catch (ex: Exception) {
            Log.d("lengthFile", ex.toString())
            ex.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun resizeImageUrl(activity: Activity, imageUrl: String): Bitmap {
        val display = activity.windowManager.defaultDisplay
        val targetWidth = display.width.toDouble()
        val url = URL(imageUrl)
        val content = url.content as InputStream
        // Unlike getBitmapFromURL, failures here propagate, and data that cannot be decoded
        // becomes an IOException instead of null.
        val original = content.use { BitmapFactory.decodeStream(it) } ?: throw IOException("Not an image: $imageUrl")
        // Height keeps the aspect ratio: an 800 by 600 image on a 1080-pixel-wide display gives
        // 600 × 1.35 = 810.
        val targetHeight = (original.height * (targetWidth / original.width)).toInt()
        return getResizedBitmap(original, targetHeight, targetWidth.toInt())
    }

    fun resizeImage(activity: Activity, imageResource: Int): Drawable {
        val display = activity.windowManager.defaultDisplay
        val targetWidth = display.width.toDouble()

        // The cast throws ClassCastException for resources that are not bitmaps, such as vector
        // drawables.
        val drawable = activity.resources.getDrawable(imageResource) as BitmapDrawable
        val original = drawable.bitmap
        val targetHeight = (original.height * (targetWidth / original.width)).toInt()
        val bitmap = getResizedBitmap(
                BitmapFactory.decodeResource(activity.resources, imageResource), targetHeight, targetWidth.toInt())
        return BitmapDrawable(activity.resources, bitmap)
    }

    /**
     * Takes height before width; filter=false scales without smoothing, and the scale factors come
     * from the target size over the source size.
     */
    private fun getResizedBitmap(bm: Bitmap, newHeight: Int, newWidth: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)
        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false)
    }
}
