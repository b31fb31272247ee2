/*
 * Runs the app through the shared host setup and walks the started screen's view tree, printing
 * each visible view that carries an app id along with any text it shows. It then renders the decor
 * view into a bitmap and writes that bitmap as a PNG.
 */
package com.cynolor.travelquizph

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android would, in Robolectric, prints what the start screen shows and draws it
 * to target/start-screen.png: `mvn -q test -Dtest=Launcher`. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher : HostTest() {

    @Test
    fun start() {
        val activity = startApp()
        val screen = activity.window.decorView
        println("${activity.javaClass.simpleName} shows:")
        printViews(screen, "  ")

        // The bitmap takes the decor view's laid-out size, so it relies on startApp having set up
        // and idled the activity first.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }

    private fun printViews(view: View, indent: String) {
        // A hidden view ends the walk for its whole subtree, so nothing under it is printed.
        if (!view.isShown) return
        if (view.id != View.NO_ID && view.id > 0x7f000000) {
            val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
            println("$indent${view.resources.getResourceEntryName(view.id)} (${view.javaClass.simpleName})$text")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printViews(view.getChildAt(it), "$indent  ") }
    }
}
