package com.cynolor.travelquizph.utils

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Puts an activity's window into full-screen, immersive display mode, and keeps it there when the
 * system bars change.
 */
object WindowConfig {

    fun setupWindowToFullscreen(activity: Activity) {
        // requestWindowFeature must run before the activity's content view is set, or the
        // framework throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.onWindowFocusChanged(true)
    }

    fun setupMainWindowDisplayMode(activity: Activity) {
        setSystemUiVisibilityMode(activity).setOnSystemUiVisibilityChangeListener(object:
                View.OnSystemUiVisibilityChangeListener {
            override fun onSystemUiVisibilityChange(visibility: Int) {
                // Re-apply the immersive flags whenever the system bars change
                setSystemUiVisibilityMode(activity)
            }
        })
    }

    /**
     * Returns the decor view so the caller can attach the visibility listener to it.
     */
    private fun setSystemUiVisibilityMode(activity:Activity):View {
        val window: Window = activity.getWindow()
        val decorView:View = window.getDecorView()
        val options =
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                // IMMERSIVE_STICKY only takes effect with HIDE_NAVIGATION or FULLSCREEN; bars
                // swiped in hide again on their own.
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                // Hide the nav bar and status bar
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN

        decorView.setSystemUiVisibility(options);

        return decorView
    }
}
