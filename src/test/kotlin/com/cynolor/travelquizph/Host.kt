package com.cynolor.travelquizph

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.cynolor.travelquizph.data.closeAppDatabase
import com.facebook.internal.FacebookInitProvider
import com.facebook.soloader.SoLoader
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * What Android does around the app, done for Robolectric: native libraries in test mode before App
 * starts Fresco, the Facebook SDK's init provider, and media the sound player can open.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class HostTest {

    @Before
    fun host() {
        SoLoader.setInTestMode()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    @After
    fun closeDatabase() = closeAppDatabase()

    fun startApp(): MainActivity {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A finger down and up on the view, as the setOnTouchAnimation widgets expect. */
    fun touch(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
