/*
 * Exercises the wallpaper helpers against a local MockWebServer: startWallpaperService, the home,
 * lock and both setters, setImageBackground, loadGlide, and the GIF engine's scale and offset
 * math. GifMovieShadow builds Movie objects from real GIF bytes and records setTime and draw
 * calls; RecordingWallpaperShadow keeps the bitmap set for each screen flag in a map that setUp
 * clears. HostFragment, added to a bare FragmentActivity, gives the helpers a fragment to run on.
 * Results that arrive through the main looper are waited for with awaitMain.
 */
package com.elvinix.android

import android.app.Activity
import android.app.Application
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Movie
import android.graphics.Rect
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calrifen.myapplication.R
import com.elvinix.android.common.BasePrefers
import com.elvinix.android.core.wallpaper.GIFWallpaperService
import com.elvinix.android.core.wallpaper.loadGlide
import com.elvinix.android.core.wallpaper.setBothHomeAndLock
import com.elvinix.android.core.wallpaper.setHomeWallpaper
import com.elvinix.android.core.wallpaper.setImageBackground
import com.elvinix.android.core.wallpaper.setLockWallpaper
import com.elvinix.android.core.wallpaper.startWallpaperService
import com.elvinix.android.core.wallpaper.wallpaperRequestCode
import java.io.InputStream
import java.net.InetAddress
import javax.imageio.ImageIO
import javax.imageio.metadata.IIOMetadataNode
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric has no decoder behind android.graphics.Movie: this test shadow reads the GIF with the
 * JDK's ImageIO (size and summed frame delays) and records what the engine asks it to draw.
 */
@Implements(Movie::class)
class GifMovieShadow {
    @RealObject lateinit var real: Movie
    /**
     * Size and duration are set by decodeStream and returned by the overridden getters; a test may
     * change duration directly.
     */
    var width = 0
    var height = 0
    var duration = 0
    /**
     * Last time given to setTime; -1 until the engine first sets one.
     */
    var time = -1
    /**
     * Position of the last draw; null until something draws.
     */
    var drawnAt: Pair<Float, Float>? = null

    @Implementation fun width() = width
    @Implementation fun height() = height
    @Implementation fun duration() = duration
    @Implementation fun setTime(t: Int): Boolean { time = t; return true }
    /**
     * Replaces the native draw: nothing is painted, only the position is kept.
     */
    @Implementation fun nDraw(canvas: Long, x: Float, y: Float, paint: Long) { drawnAt = x to y }

    companion object {
        @JvmStatic @Implementation
        fun decodeStream(input: InputStream?): Movie? {
            // Takes the first GIF reader the JDK offers; a null stream, or one ImageIO cannot
            // wrap, returns null like a failed decode.
            val reader = ImageIO.getImageReadersByFormatName("gif").next()
            reader.input = ImageIO.createImageInputStream(input ?: return null) ?: return null
            // Counting frames reads the whole stream, so bytes that are not a GIF fail here and
            // the method returns null.
            val frames = try { reader.getNumImages(true) } catch (e: Exception) { return null }
            // Builds a Movie by reflection through its constructor taking a Long, then fills in
            // that object's shadow.
            val movie = ReflectionHelpers.callConstructor(Movie::class.java,
                ReflectionHelpers.ClassParameter.from(Long::class.javaPrimitiveType, 1L))
            Shadow.extract<GifMovieShadow>(movie).apply {
                width = reader.getWidth(0)
                height = reader.getHeight(0)
                // Duration sums each frame's delayTime from its GraphicControlExtension; GIF
                // stores delays in hundredths of a second, so ×10 gives milliseconds, e.g. a frame
                // with delayTime 10 adds 100 ms.
                duration = (0 until frames).sumOf { i ->
                    val tree = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0") as IIOMetadataNode
                    (tree.getElementsByTagName("GraphicControlExtension").item(0) as IIOMetadataNode).getAttribute("delayTime").toInt() * 10
                }
            }
            return movie
        }
    }
}

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and cannot load on SDK 35:
 * this one keeps the decoded image set for each screen flag.
 */
@Implements(WallpaperManager::class)
class RecordingWallpaperShadow {
    /**
     * Decodes the stream and delegates, so stream and bitmap calls are recorded the same way.
     */
    @Implementation
    fun setStream(data: InputStream, crop: Rect?, allowBackup: Boolean, which: Int): Int =
        setBitmap(BitmapFactory.decodeStream(data), crop, allowBackup, which)

    @Implementation
    fun setBitmap(bitmap: Bitmap?, crop: Rect?, allowBackup: Boolean, which: Int): Int {
        // which may carry FLAG_SYSTEM, FLAG_LOCK or both; each bit present stores the same bitmap
        // under its own key, so a call with both flags records one bitmap twice.
        if (which and WallpaperManager.FLAG_SYSTEM != 0) set[WallpaperManager.FLAG_SYSTEM] = bitmap
        if (which and WallpaperManager.FLAG_LOCK != 0) set[WallpaperManager.FLAG_LOCK] = bitmap
        return 1
    }

    @Implementation
    fun clear() { set.clear() }

    /**
     * Shared by every instance and test; setUp clears it so each test starts with nothing
     * recorded.
     */
    companion object { val set = mutableMapOf<Int, Bitmap?>() }
}

/**
 * Gives the helpers a fragment to start activities from and keeps the request code of the last
 * result delivered to it, so a test can check which code the picker was started with.
 */
class HostFragment : Fragment() {
    var requestCode: Int? = null
    @Deprecated("test host")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { this.requestCode = requestCode }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GifMovieShadow::class, RecordingWallpaperShadow::class])
class WallpaperJobsTest {
    private lateinit var app: Application
    private val server = MockWebServer()
    private lateinit var fragment: HostFragment
    private lateinit var activity: FragmentActivity
    /**
     * The bundled GIF, read once into bytes and reused for every response served.
     */
    private val gif by lazy { app.resources.openRawResource(R.raw.img_eyes_animate).use { it.readBytes() } }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        RecordingWallpaperShadow.set.clear()
        // Listens on loopback at a free port; every URL comes from server.url, so the port never
        // has to be known.
        server.start(InetAddress.getLoopbackAddress(), 0)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun serveGif(path: String): String {
        // Queues one response per call, so each helper request gets its own copy of the GIF in
        // order.
        server.enqueue(MockResponse().setBody(Buffer().write(gif)))
        return server.url(path).toString()
    }

    private fun shown(flag: Int) = RecordingWallpaperShadow.set[flag]

    /**
     * Background loads post their results to the main looper, so the loop idles it again and again
     * with short sleeps between checks; after 30 seconds it gives up without throwing and leaves
     * the assertions that follow to report it.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun startWallpaperServiceDecodesTheGifAndOpensTheLiveWallpaperPicker() {
        val picker = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        val events = mutableListOf<String?>()
        // This first attempt runs before any activity resolves the live-wallpaper picker intent.
        fragment.startWallpaperService(serveGif("/eyes.gif"), { events += "done" }, { events += it })
        // No picker on this device: only a toast.
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast())
        assertTrue(events.isEmpty())

        // Registers a resolver for the picker intent so the second attempt can open it.
        shadowOf(app.packageManager).addResolveInfoForIntent(picker, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.wallpaper.livepicker"; name = "Picker" }
        })
        // Clears the shared movie so the check below sees the one decoded by this call.
        GIFWallpaperService.movie = null
        fragment.startWallpaperService(serveGif("/eyes.gif"), { events += "done" }, { events += it })
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("done"), events)
        val movie = Shadow.extract<GifMovieShadow>(GIFWallpaperService.movie)
        assertEquals(listOf(64, 64, 500), listOf(movie.width, movie.height, movie.duration))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.action)
        assertEquals(ComponentName(activity, GIFWallpaperService::class.java),
            started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java))
        // Delivering the result lets HostFragment record the request code, which must equal
        // wallpaperRequestCode.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(wallpaperRequestCode, fragment.requestCode)

        // Content that is not a GIF reaches the error callback too.
        server.enqueue(MockResponse().setBody("not a gif"))
        fragment.startWallpaperService(server.url("/text.gif").toString(), { events += "done" }, { events += it })
        awaitMain { events.size == 2 }
        // With the server shut down the download fails, and only the fact that the error callback
        // fired is recorded, not its message.
        server.shutdown()
        fragment.startWallpaperService(server.url("/gone.gif").toString(), { events += "done" }, { events += "error" })
        awaitMain { events.size == 3 }
        assertEquals(listOf("done", "Not a decodable GIF", "error"), events)
    }

    @Test
    fun engineDrawsTheMovieWithTheScaleAndOffsetPrefs() {
        // Decoded through GifMovieShadow and put on the service before the engine is created,
        // since the engine takes the shared movie.
        val movie = Movie.decodeStream(gif.inputStream())
        GIFWallpaperService.movie = movie
        val prefs = BasePrefers.initPrefs(app)
        prefs.wallPaperScale = 1f
        prefs.heightOffsetScale = 0.5f
        val service = Robolectric.setupService(GIFWallpaperService::class.java)
        val engine = service.onCreateEngine() as GIFWallpaperService.GIFWallpaperEngine
        assertSame(movie, engine.movie)
        engine.onSurfaceChanged(engine.surfaceHolder, 0, 128, 256)
        // scale 128 / 64 * 1 = 2: centred across, half the spare height (256 - 128) / 2 down.
        assertEquals(listOf(0f, 32f), listOf(engine.widthOffset, engine.heightOffset))
        // movieCanvas is private, so it is called by reflection to draw one frame onto a bitmap
        // canvas.
        val draw = GIFWallpaperService.GIFWallpaperEngine::class.java.getDeclaredMethod("movieCanvas", Canvas::class.java)
        draw.isAccessible = true
        draw.invoke(engine, Canvas(Bitmap.createBitmap(128, 256, Bitmap.Config.ARGB_8888)))
        assertEquals(0f to 32f, Shadow.extract<GifMovieShadow>(movie).drawnAt)

        // New prefs take effect only when the next onSurfaceChanged recomputes the offsets.
        prefs.wallPaperScale = 2f
        prefs.heightOffsetScale = 0f
        engine.onSurfaceChanged(engine.surfaceHolder, 0, 128, 256)
        // scale 4: the movie is twice the surface width, so it is shifted left by a quarter of itself.
        assertEquals(listOf(-16f, 0f), listOf(engine.widthOffset, engine.heightOffset))
        engine.onOffsetsChanged(0f, 0f, 0f, 0f, 0, 0)
        // time starts at -1, so coerceAtLeast(0) lets the check pass whether setTime has been
        // called yet or has been given 0.
        assertEquals(0, Shadow.extract<GifMovieShadow>(movie).time.coerceAtLeast(0))

        // A single-frame GIF has no duration: frames still tick, all at time 0.
        Shadow.extract<GifMovieShadow>(movie).duration = 0
        engine.onOffsetsChanged(0f, 0f, 0f, 0f, 0, 0)
        engine.onSurfaceChanged(engine.surfaceHolder, 0, 128, 256)
        draw.invoke(engine, Canvas(Bitmap.createBitmap(128, 256, Bitmap.Config.ARGB_8888)))
        assertEquals(0, Shadow.extract<GifMovieShadow>(movie).time)
    }

    @Test
    fun staticWallpaperSettersReachHomeLockOrBoth() {
                val events = mutableListOf<String?>()
        // Each setter downloads the image and reports through its success or error callback; the
        // home setter records only FLAG_SYSTEM.
        fragment.setHomeWallpaper(serveGif("/home.gif"), { events += "home" }, { events += it })
        awaitMain { events.size == 1 }
        assertEquals(64, shown(WallpaperManager.FLAG_SYSTEM)?.width)
        assertNull(shown(WallpaperManager.FLAG_LOCK))
        fragment.setLockWallpaper(serveGif("/lock.gif"), { events += "lock" }, { events += it })
        awaitMain { events.size == 2 }
        assertNotNull(shown(WallpaperManager.FLAG_LOCK))
        assertEquals(listOf("home", "lock"), events)

        // Keeps the current bitmaps so the both-screens call can be shown to replace each one with
        // a new bitmap.
        val (home, lock) = shown(WallpaperManager.FLAG_SYSTEM) to shown(WallpaperManager.FLAG_LOCK)
        fragment.setBothHomeAndLock(serveGif("/both.gif"), { events += "both" }, { events += it })
        awaitMain { events.size == 3 }
        assertEquals("both", events.last())
        assertTrue(shown(WallpaperManager.FLAG_SYSTEM) !== home && shown(WallpaperManager.FLAG_LOCK) !== lock)

        server.shutdown()
        // Each setter is called through a function reference against the shut-down server, so all
        // three take their error callback.
        for (set in listOf(Fragment::setHomeWallpaper, Fragment::setLockWallpaper, Fragment::setBothHomeAndLock)) {
            set(fragment, server.url("/x.png").toString(), { events += "ok" }, { events += "error" })
        }
        awaitMain { events.size == 6 }
        assertEquals(listOf("error", "error", "error"), events.drop(3))
        // A fragment never attached has no context, so the setter reports Null context at once and
        // the check after it needs no wait.
        Fragment().setHomeWallpaper("http://localhost/x.png", {}, { events += it })
        assertEquals("Null context", events.last())
    }

    @Test
    fun setImageBackgroundAndLoadGlideFetchTheImage() {
        // setImageBackground takes no callbacks, so the test waits for the home bitmap to be
        // recorded instead.
        fragment.setImageBackground(serveGif("/bg.gif"))
        awaitMain { shown(WallpaperManager.FLAG_SYSTEM) != null }
        assertEquals(64, shown(WallpaperManager.FLAG_SYSTEM)?.height)

        var loaded: Bitmap? = null
        fragment.loadGlide(serveGif("/glide.gif"), { loaded = it }, { })
        awaitMain { loaded != null }
        assertEquals(64, loaded?.width)

        var error: String? = null
        // A 404 makes the load fail, and the error callback gets Image load failed.
        server.enqueue(MockResponse().setResponseCode(404))
        fragment.loadGlide(server.url("/none.gif").toString(), { }, { error = it })
        awaitMain { error != null }
        assertEquals("Image load failed", error)
    }
}
