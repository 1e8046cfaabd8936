/*
 * Tests the data layer against real Room and DataStore instances in a Robolectric app. A
 * MockWebServer stands in for the catalogue host. Each test starts the server on a free loopback
 * port and points DataModule at it through a system property before building any API service;
 * tear-down clears the property and stops the server. The tests cover DAO upsert and delete for
 * each entity, DataStore defaults, parsing and request paths for the four endpoints, and how HTTP
 * errors, bad bodies and unreachable hosts map to BaseResponse cases. They also cover the dispatch
 * helpers and FileDownloader's save, reuse and error paths.
 */
package com.elvinix.android

import android.app.Application
import com.elvinix.android.api.ApiService
import com.elvinix.android.api.BaseResponse
import com.elvinix.android.api.FileDownloader
import com.elvinix.android.api.handleResponse
import com.elvinix.android.api.onException
import com.elvinix.android.api.onFailure
import com.elvinix.android.api.onSuccess
import com.elvinix.android.database.RoomDB
import com.elvinix.android.database.entity.DoubleWPEntity
import com.elvinix.android.database.entity.SmileEntity
import com.elvinix.android.database.entity.Wallpaper4KEntity
import com.elvinix.android.datastore.DataStoreRepository
import com.elvinix.android.di.DataModule
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Room, DataStore, the catalogue API with its call adapter and dispatch helpers, and FileDownloader. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var app: Application
    /**
     * One server per test instance; JUnit creates a fresh instance for every test, so queued
     * responses never carry over.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Port 0 takes any free port; the base URL is read back from the server on the next line.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Set before any api() call so the service is built against this server.
        System.setProperty(DataModule.BASE_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty(DataModule.BASE_URL_PROPERTY)
        server.shutdown()
    }

    private fun api(): ApiService = DataModule.provideApiService()

    @Test
    fun roomDaoCallsOnEachEntity() = runBlocking {
        val dao = RoomDB.getInstance(app).itemDB()
        dao.insert(SmileEntity(1, "t1", "a1"))
        dao.insert(SmileEntity(2, "t2", "a2"))
        dao.insert(SmileEntity(1, "t1b", "a1b", applied = true)) // same key: replaced
        // After the replace, ids stay in key order 1, 2, and the row for 1 now holds the third
        // insert's values.
        assertEquals(listOf(1, 2), dao.getAll().first().map { it.id })
        dao.getById(1).first().let { assertEquals("a1b", it.animateUrl); assertTrue(it.applied) }
        dao.deleteItem(2)
        assertEquals(listOf(1), dao.getAll().first().map { it.id })
        dao.resetSmiles()
        assertTrue(dao.getAll().first().isEmpty())

        dao.insert(DoubleWPEntity(5, "th", "lock", "home"))
        dao.insert(DoubleWPEntity(6, "th6"))
        dao.insert(DoubleWPEntity(5, "th", "lock2", "home2", isSelect = true))
        assertEquals(2, dao.getAllDoubleWP().first().size)
        dao.getDoubleWPById(5).first().let { assertEquals("lock2", it.lockUrl); assertTrue(it.isSelect) }
        dao.deleteDoubleWP(5)
        assertEquals(listOf(6), dao.getAllDoubleWP().first().map { it.id })
        dao.resetDoubleWPs()
        assertTrue(dao.getAllDoubleWP().first().isEmpty())

        dao.insert(Wallpaper4KEntity(7, "w7"))
        dao.insert(Wallpaper4KEntity(8, "w8"))
        dao.insert(Wallpaper4KEntity(7, "w7b"))
        // The replaced row for 7 keeps its place before 8 in the returned list.
        assertEquals(listOf("w7b", "w8"), dao.getAllWP4K().first().map { it.wallpaperUrl })
        assertEquals("w8", dao.getWP4KById(8).first().wallpaperUrl)
        dao.deleteWallpaper4K(8)
        assertEquals(listOf(7), dao.getAllWP4K().first().map { it.id })
        dao.reset4KWallpapers()
        assertTrue(dao.getAllWP4K().first().isEmpty())
    }

    @Test
    fun dataStoreEmitsDefaultsThenSavedValues() = runBlocking {
        val repo = DataStoreRepository(DataModule.provideDataStore(app))
        assertFalse(repo.isDarkMode.first())
        assertEquals("Guest", repo.username.first())
        repo.saveDarkMode(true)
        repo.saveUsername("Ann")
        assertTrue(repo.isDarkMode.first())
        assertEquals("Ann", repo.username.first())
    }

    private fun json(body: String) = MockResponse().setBody(body).setHeader("Content-Type", "application/json")

    /**
     * The four endpoints as suspend lambdas, so the error test can run the same checks on each
     * one.
     */
    private val endpoints: List<suspend (ApiService) -> BaseResponse<ArrayList<*>>> = listOf(
        { it.getCategories() }, { it.get4kWallpapers() }, { it.getSmileWallpapers() }, { it.getDoubleWallpapers() }
    )

    @Test
    fun eachEndpointGivesSuccessWithTheParsedList() = runBlocking {
        // Responses are queued in the order the calls below make them; MockWebServer hands them
        // out first in, first out.
        server.enqueue(json("""[{"id":1,"title":"Nature"},{"id":2,"title":"City"}]"""))
        server.enqueue(json("""[{"id":3,"wallpaperUrl":"http://x/3.jpg"}]"""))
        server.enqueue(json("""[{"id":4,"thumbnailUrl":"t","animateUrl":"a.gif"}]"""))
        server.enqueue(json("""[{"id":5,"thumbUrl":"t","lockUrl":"l","homeUrl":"h"}]"""))
        val api = api()
        val categories = api.getCategories() as BaseResponse.Success
        assertEquals(listOf("Nature", "City"), categories.result.map { it.title })
        assertEquals("http://x/3.jpg", (api.get4kWallpapers() as BaseResponse.Success).result[0].wallpaperUrl)
        assertEquals("a.gif", (api.getSmileWallpapers() as BaseResponse.Success).result[0].animateUrl)
        assertEquals("h", (api.getDoubleWallpapers() as BaseResponse.Success).result[0].homeUrl)
        assertEquals(listOf("/category.json", "/wallpaper4K.json", "/smile_wallpaper.json", "/double_wallpaper.json"),
            List(4) { server.takeRequest().path })
    }

    @Test
    fun httpErrorIsFailureAndUnreachableOrBadBodyIsUnknownError() = runBlocking {
        val api = api()
        for (endpoint in endpoints) {
            server.enqueue(MockResponse().setResponseCode(404))
            // A 404 with no body maps to Failure holding the code and the reason phrase
            // MockWebServer sends for a 4xx status.
            assertEquals(BaseResponse.Failure(404, "Client Error"), endpoint(api))
        }
        server.enqueue(json("{not json"))
        // A body that cannot be parsed as a list gives UnknownError rather than Failure.
        assertTrue(endpoints[0](api) is BaseResponse.UnknownError)
        // With the server stopped, every call fails to connect and the IOException is carried
        // inside UnknownError.
        server.shutdown()
        for (endpoint in endpoints) {
            assertTrue((endpoint(api) as BaseResponse.UnknownError).throwable is java.io.IOException)
        }
    }

    @Test
    fun dispatchHelpersCallOnlyTheMatchingHandler() {
        val seen = mutableListOf<String>()
        val responses = listOf(
            BaseResponse.Success("ok"), BaseResponse.Failure(500, "boom"), BaseResponse.UnknownError(IllegalStateException("x"))
        )
        // Each response goes through the chained helpers, then the three-handler form, then the
        // success-only form, in that order.
        for (r: BaseResponse<String> in responses) {
            r.onSuccess { seen += "s:$it" }.onFailure { c, m -> seen += "f:$c:$m" }.onException { seen += "e:${it.message}" }
            r.handleResponse({ seen += "hs:$it" }, { c, m -> seen += "hf:$c:$m" }, { seen += "he:${it.message}" })
            r.handleResponse({ seen += "only:$it" }) // no failure handlers: dropped
        }
        // Expected order: the success passes through all three forms, while the failure and the
        // error reach only the matching handler of the first two forms; the success-only form
        // drops them.
        assertEquals(listOf("s:ok", "hs:ok", "only:ok", "f:500:boom", "hf:500:boom", "e:x", "he:x"), seen)
    }

    @Test
    fun fileDownloaderSavesReusesAndReportsErrors() = runBlocking {
        // Saved files land under downloads in the app's files directory, named by the last URL
        // segment, so /media/song.mp3 becomes song.mp3.
        val downloader = FileDownloader(app, api())
        val events = mutableListOf<String>()
        var saved: File? = null
        server.enqueue(MockResponse().setBody(Buffer().write(byteArrayOf(1, 2, 3))))
        val url = server.url("/media/song.mp3").toString()
        downloader.downloadFile(url, { events += "start" }, { saved = it; events += "ok" }, { events += "err:$it" })
        assertEquals(listOf("start", "ok"), events)
        assertEquals(File(app.filesDir, "downloads/song.mp3"), saved)
        assertEquals(listOf<Byte>(1, 2, 3), saved!!.readBytes().toList())

        // A second request for the same name reuses the copy without asking the server.
        downloader.downloadFile(url, {}, { events += "again:${it.name}" }, { events += "err:$it" })
        assertEquals(1, server.requestCount)

        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 reaches onError with its code and leaves no file behind, as the final check shows.
        downloader.downloadFile(server.url("/missing.mp3").toString(), {}, { events += "ok" }, { events += it })
        // Writing to disk fails (the folder is taken by a file): an error, not a success.
        File(app.filesDir, "downloads").apply { deleteRecursively(); writeText("") }
        server.enqueue(MockResponse().setBody("abc"))
        downloader.downloadFile(server.url("/new.mp3").toString(), {}, { events += "ok" }, { events += it.substringBefore(":") })
        server.shutdown()
        // With the server stopped, a name not yet on disk must be fetched, so the failed
        // connection reaches onError.
        downloader.downloadFile(url.replace("song", "other"), {}, { events += "ok" }, { events += it.substringBefore(":") })
        // Only the text before the colon is kept for the last two errors, so their detail is not
        // pinned.
        assertEquals(listOf("start", "ok", "again:song.mp3", "Download failed with code 500", "Download failed", "Download failed"), events)
        assertNull(File(app.filesDir, "downloads/missing.mp3").takeIf { it.exists() })
    }
}
