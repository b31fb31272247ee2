package com.cynolor.travelquizph

import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.cynolor.travelquizph.data.closeAppDatabase
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.utils.FileSavingHelper
import com.facebook.internal.FacebookInitProvider
import com.facebook.soloader.SoLoader
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/**
 * What Android does around the app, done for Robolectric: native libraries in test mode before App
 * starts Fresco, the Facebook SDK's init provider, media the sound player can open, real pixels, and
 * frames drawn as the clock moves, so that the endless compass animation does not hold idle() forever.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class HostTest {

    private var imageHost: HttpServer? = null

    /** The started MainActivity's lifecycle, to pause, stop or resume it. */
    lateinit var app: ActivityController<MainActivity>

    @Before
    fun host() {
        SoLoader.setInTestMode()
        ShadowChoreographer.setPaused(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    @After
    fun closeDatabase() {
        imageHost?.stop(0)
        closeAppDatabase()
    }

    fun startApp(): MainActivity {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = app.get()
        idle()
        return activity
    }

    /** Runs what is due and 20 frames (320 ms, a screen change's length), one frame at a time. */
    fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** Idles the main looper until the condition holds, for work that background threads post back. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    /** A finger down and up on the view, as the setOnTouchAnimation widgets expect. */
    fun touch(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * The image host's stand-in, stubs/imagehost, on the port the bundled data names; files in missing
     * answer 404. beforeEach runs on the host's thread before each answer.
     */
    fun serveImages(missing: Set<String> = emptySet(), beforeEach: () -> Unit = {}) {
        val server = HttpServer.create(InetSocketAddress("localhost", 8765), 0)
        server.createContext("/") { exchange ->
            beforeEach()
            val file = File("stubs/imagehost" + exchange.requestURI.path)
            if (file.isFile && file.name !in missing) {
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { file.inputStream().copyTo(it) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        server.start()
        imageHost = server
    }

    /** The colour at the middle of a picture on the image host. */
    fun centreOf(image: String) = BitmapFactory.decodeFile("stubs/imagehost/$image.png").let { it.getPixel(it.width / 2, it.height / 2) }

    /** Every image saved and marked downloaded, as a finished download leaves them (after startApp). */
    fun imagesInPlace(exceptCategory: String = "") {
        val context = RuntimeEnvironment.getApplication()
        for (asset in ImageAssetDL.getInstance().getAll().filter { it.category != exceptCategory }) {
            val bitmap = BitmapFactory.decodeFile("stubs/imagehost/${asset.fileName}.png")
            val folder = FileSavingHelper.saveToInternalStorage(bitmap, asset.fileName, context)
            ImageAssetDL.getInstance().updateIsDownloaded(true, asset.id)
            ImageAssetDL.getInstance().updateFilePath(folder, asset.id)
        }
    }
}
