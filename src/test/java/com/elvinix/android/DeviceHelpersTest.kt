/*
 * Tests device helpers under Robolectric by feeding them shadowed system state and advancing the
 * main looper's clock. The battery tests send ACTION_BATTERY_CHANGED intents, built with only the
 * given extras, to the charge-state receiver. They read the results back from the shared
 * BatteryInfo holder, which keeps its values between calls. The Wi-Fi test fixes the connection
 * RSSI and times the manager's periodic posts. The media tests record every shadow MediaPlayer as
 * it is created and build MediaPlayerHelper with or without a bound lifecycle; they play from a
 * string, a file, a URI and a download served by MockWebServer.
 */
package com.elvinix.android

import android.app.Application
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.elvinix.android.api.FileDownloader
import com.elvinix.android.core.battery.BatteryInfo
import com.elvinix.android.core.battery.ChargeStateReceiver
import com.elvinix.android.core.battery.registerChargeStateReceiver
import com.elvinix.android.core.mediaplayer.MediaPlayerHelper
import com.elvinix.android.core.network.WifiAccessManager
import com.elvinix.android.di.DataModule
import java.io.File
import java.net.InetAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

/** Battery receiver, Wi-Fi monitor and MediaPlayerHelper. */
@RunWith(RobolectricTestRunner::class)
class DeviceHelpersTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * Advances the main looper's clock by ms and runs all work due by then; 0 runs only what is
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Int values go in as int extras and everything else as a String extra, so a null value still
     * adds the key with no string.
     */
    private fun battery(vararg extras: Pair<String, Any?>) = Intent(Intent.ACTION_BATTERY_CHANGED).apply {
        extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else putExtra(k, v as String?) }
    }

    @Test
    fun registeredReceiverFillsBatteryInfoFromTheBatteryBroadcast() {
        registerChargeStateReceiver(app)
        @Suppress("DEPRECATION") app.sendStickyBroadcast(battery(
            BatteryManager.EXTRA_LEVEL to 77, BatteryManager.EXTRA_TEMPERATURE to 325, BatteryManager.EXTRA_VOLTAGE to 4200,
            BatteryManager.EXTRA_TECHNOLOGY to "Li-poly", BatteryManager.EXTRA_HEALTH to BatteryManager.BATTERY_HEALTH_GOOD,
            BatteryManager.EXTRA_STATUS to BatteryManager.BATTERY_STATUS_CHARGING
        ))
        // Robolectric delivers the broadcast through the main looper, so the receiver sees it only
        // after idling.
        idle()
        assertEquals(77, BatteryInfo.batteryPercent.value)
        // Temperature and voltage are scaled: 325 tenths of a degree give 32.5, and 4200
        // millivolts give 4.2.
        assertEquals(32.5f, BatteryInfo.batteryTemperature.value)
        assertEquals(4.2f, BatteryInfo.batteryVoltage.value)
        assertEquals("Li-poly", BatteryInfo.batteryTechnology.value)
        assertEquals("Good", BatteryInfo.batteryHealth.value)
        // Capacity does not come from the intent; only its format, digits followed by mAh, is
        // checked.
        assertTrue(BatteryInfo.batteryCapacity.value!!.matches(Regex("\\d+mAh")))
        assertEquals("Charging", BatteryInfo.isPhoneCharging().value)
        // Collects every action in each registered ChargeStateReceiver's filter, to pin the three
        // it listens for.
        val actions = shadowOf(app).registeredReceivers.filter { it.broadcastReceiver is ChargeStateReceiver }
            .flatMap { r -> List(r.intentFilter.countActions()) { r.intentFilter.getAction(it) } }
        assertEquals(setOf(Intent.ACTION_BATTERY_CHANGED, Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED), actions.toSet())
    }

    @Test
    fun batteryRulesForTemperatureVoltageHealthAndCharging() {
        val receiver = ChargeStateReceiver()
        // Sends one intent with just these extras to the same receiver and returns temperature,
        // voltage, technology, health, charging text and percent, in that order.
        fun read(vararg extras: Pair<String, Any?>): List<Any?> {
            receiver.onReceive(app, battery(*extras))
            return listOf(BatteryInfo.batteryTemperature.value, BatteryInfo.batteryVoltage.value, BatteryInfo.batteryTechnology.value,
                BatteryInfo.batteryHealth.value, BatteryInfo.isPhoneCharging().value, BatteryInfo.batteryPercent.value)
        }
        val h = BatteryManager.EXTRA_HEALTH
        val s = BatteryManager.EXTRA_STATUS
        val t = BatteryManager.EXTRA_TEMPERATURE
        val v = BatteryManager.EXTRA_VOLTAGE
        // With no extras, temperature and voltage read 0, technology falls back to Li-ion, health
        // to Normal and status to Unplugged, and percent reads 50.
        assertEquals(listOf(0f, 0f, "Li-ion", "Normal", "Unplugged", 50), read())
        // Worked values: temperature 600 reads 45, voltage 3700 reads 3.7, cold health reads Good,
        // and a full battery counts as Charging.
        assertEquals(listOf(45f, 3.7f, "Li-ion", "Good", "Charging", 50),
            read(t to 600, v to 3700, h to BatteryManager.BATTERY_HEALTH_COLD, s to BatteryManager.BATTERY_STATUS_FULL))
        // Here -10 also reads 45 and voltage 4 stays 4; an empty technology falls back to Li-ion,
        // overheat reads Danger, and not charging reads Unplugged.
        assertEquals(listOf(45f, 4f, "Li-ion", "Danger", "Unplugged", 50),
            read(t to -10, v to 4, BatteryManager.EXTRA_TECHNOLOGY to "", h to BatteryManager.BATTERY_HEALTH_OVERHEAT,
                s to BatteryManager.BATTERY_STATUS_NOT_CHARGING))
        assertEquals("Danger", read(h to BatteryManager.BATTERY_HEALTH_DEAD)[3])
        assertEquals("Danger", read(h to BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE)[3])
        assertEquals("Unspecified failure", read(h to BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE)[3])
        assertEquals("Normal", read(h to BatteryManager.BATTERY_HEALTH_UNKNOWN)[3])
        // Temperature 500 reads 50 and voltage 0 stays 0; on the next line, temperature 0 stays 0
        // and voltage 5 reads 0.005.
        assertEquals(listOf(50f, 0f), read(t to 500, v to 0).take(2))
        assertEquals(listOf(0f, 5f / 1000), read(t to 0, v to 5).take(2))
        // The power actions leave BatteryInfo as it was.
        receiver.onReceive(app, Intent(Intent.ACTION_POWER_CONNECTED))
        assertEquals(5f / 1000, BatteryInfo.batteryVoltage.value)
    }

    @Test
    fun wifiAccessManagerPostsWifiInfoEveryFiveSecondsAndMapsDbm() {
        val wifi = app.getSystemService(WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(WifiInfo.Builder().setRssi(-75).build())
        val manager = WifiAccessManager(app)
        val seen = mutableListOf<Int>()
        manager.liveData.observeForever { seen += manager.dBmToPercent(it.rssi) }
        manager.registerNetworkCallback()
        // Nothing is posted within the first 4900 ms; the first value arrives at exactly 5000 ms.
        idle(4_900)
        assertTrue(seen.isEmpty())
        idle(100)
        assertEquals(listOf(50), seen)
        idle(5_000)
        assertEquals(listOf(50, 50), seen)
        manager.registerNetworkCallback()
        assertEquals("registerNetworkCallback is Running", ShadowToast.getTextOfLatestToast())
        // Worked mapping: -100 dBm and below give 0, -50 and above give 100, and each dBm in
        // between adds 2 percent, so -75 gives 50.
        assertEquals(listOf(0, 0, 2, 50, 98, 100, 100), listOf(-120, -100, -99, -75, -51, -50, -30).map(manager::dBmToPercent))
    }

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Every shadow player reports a 10-second duration. The returned list gains each player as it
     * is created, and the lambda builds a helper bound to the owner's lifecycle when an owner is
     * given.
     */
    private fun mediaSetup(): Pair<MutableList<ShadowMediaPlayer>, (Owner?) -> MediaPlayerHelper> {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        return players to { owner ->
            MediaPlayerHelper(app, FileDownloader(app, DataModule.provideApiService())).also { h -> owner?.let { h.bindLifecycle(it.lifecycle) } }
        }
    }

    @Test
    fun mediaPlayerHelperPlaysStringFileAndUriWithLoopingVolumeAndAutoStop() {
        val (players, newHelper) = mediaSetup()
        // Without bindLifecycle, playAudio only shows a toast and creates no player.
        newHelper(null).playAudio("http://localhost/a.mp3")
        assertEquals("You must call bindLifecycle first", ShadowToast.getTextOfLatestToast())
        assertTrue(players.isEmpty())

        val owner = Owner().apply { registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
        val helper = newHelper(owner)
        helper.playAudio("http://localhost/a.mp3", isLooping = true, volume = 50)
        idle()
        // Later calls are checked on this same player, so the helper reuses one MediaPlayer for
        // each new source.
        val player = players.single()
        assertEquals(State.STARTED, player.state)
        assertEquals(DataSource.toDataSource("http://localhost/a.mp3"), player.dataSource)
        assertTrue(ReflectionHelpers.callInstanceMethod<Boolean>(player, "isLooping"))
        val audio = app.getSystemService(AudioManager::class.java)!!
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val min = audio.getStreamMinVolume(AudioManager.STREAM_MUSIC)
        // Volume 50 maps linearly onto the music stream's range: half of max minus min, plus min,
        // truncated to an int.
        assertEquals((0.5f * (max - min) + min).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        var completed = 0
        val file = File(app.filesDir, "b.mp3")
        helper.playAudio(file, onPlayComplete = { completed++ })
        idle()
        assertEquals(State.STARTED, player.state)
        assertEquals(DataSource.toDataSource(file.absolutePath), player.dataSource)
        assertFalse(ReflectionHelpers.callInstanceMethod<Boolean>(player, "isLooping"))
        // The shadow's 10-second duration runs out here, so the completion callback fires once.
        idle(10_000)
        assertEquals(1, completed)

        // A duration of 1000 stops playback after one second, well before the track's own 10
        // seconds end.
        helper.playAudio(Uri.parse("content://media/c.mp3"), duration = 1_000)
        idle()
        assertEquals(State.STARTED, player.state)
        assertEquals(DataSource.toDataSource("content://media/c.mp3"), player.dataSource)
        idle(999)
        assertEquals(State.STARTED, player.state)
        idle(1)
        assertEquals(State.STOPPED, player.state)
        helper.updateVolume(100)
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun mediaPlayerHelperFollowsTheBoundLifecycleAndPlaysDownloads() {
        val server = MockWebServer().apply { start(InetAddress.getLoopbackAddress(), 0) }
        System.setProperty(DataModule.BASE_URL_PROPERTY, server.url("/").toString())
        try {
            val (players, newHelper) = mediaSetup()
            val owner = Owner().apply { registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
            val helper = newHelper(owner)
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME) // ON_START with nothing loaded
            // Exactly one player exists by here, before any audio is loaded.
            val player = players.single()
            server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(16))))
            val events = mutableListOf<String>()
            runBlocking {
                // The download is saved under downloads with its last URL segment as its name, and
                // then played from that file.
                helper.downloadAndPlayAudio(server.url("/sounds/d.mp3").toString(), isLooping = true,
                    onStart = { events += "start" }, onSuccess = { events += it.name }, onError = { events += it })
            }
            idle()
            assertEquals(listOf("start", "d.mp3"), events)
            assertEquals(State.STARTED, player.state)
            assertEquals(DataSource.toDataSource(File(app.filesDir, "downloads/d.mp3").absolutePath), player.dataSource)

            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            assertEquals(State.PAUSED, player.state)
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            assertEquals(State.STARTED, player.state)
            helper.pauseMediaPlayer()
            assertEquals(State.PAUSED, player.state)
            helper.resumeMediaPlayer()
            assertEquals(State.STARTED, player.state)
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            assertEquals(State.END, player.state)

            server.enqueue(MockResponse().setResponseCode(404))
            runBlocking { helper.downloadAndPlayAudio(server.url("/e.mp3").toString(), onError = { events += it }) }
            // A 404 download reaches onError with its code, even after the helper's lifecycle was
            // destroyed.
            assertEquals("Download failed with code 404", events.last())
        } finally {
            System.clearProperty(DataModule.BASE_URL_PROPERTY)
            server.shutdown()
        }
    }
}
