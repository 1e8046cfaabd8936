package com.elvinix.android

import android.os.Looper
import com.elvinix.android.common.BaseApplication
import com.elvinix.android.common.BasePrefers
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.Companion.SERVER_FILE_PROPERTY
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.io.File
import java.security.Permission
import java.time.Duration

/** Shared set-up of the app tests: the Robolectric app, and process-wide state reset per test. */
abstract class AppTestSupport {
    protected lateinit var app: BaseApplication
    private val outsideServerFile: String? = System.getProperty(SERVER_FILE_PROPERTY)

    @Before
    fun setUpApp() {
        app = RuntimeEnvironment.getApplication() as BaseApplication
        // BasePrefers keeps one instance per process; every Robolectric test has a new Application.
        BasePrefers::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        BasePrefers.initPrefs(app)
        // Lets the remote config fetch started by BaseApplication.onCreate finish first.
        idle()
    }

    @After
    fun tearDownApp() {
        Thread.setDefaultUncaughtExceptionHandler(null)
        Timber.uprootAll()
        // Puts back a server file named on the command line, if any.
        if (outsideServerFile == null) System.clearProperty(SERVER_FILE_PROPERTY)
        else System.setProperty(SERVER_FILE_PROPERTY, outsideServerFile)
    }

    protected fun idle(millis: Long = 2000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Names a remote config "server" file holding these values for the next fetches. */
    protected fun serverValues(vararg values: Pair<String, Any>) {
        val file = File.createTempFile("remote", ".properties").apply { deleteOnExit() }
        file.writeText(values.joinToString("\n") { "${it.first}=${it.second}" })
        System.setProperty(SERVER_FILE_PROPERTY, file.path)
    }

    protected fun resumeAdsEnabled(): Boolean =
        com.ads.bkplus_ads.core.callforward.ElviNixAppOpenAdManager::class.java
            .getDeclaredField("appOpenAdEnabled").apply { isAccessible = true }.getBoolean(null)

    /** Runs block with System.exit turned into ExitCalled, so exit paths can be observed. */
    @Suppress("DEPRECATION", "removal")
    protected fun exitStatusOf(block: () -> Unit): Int? {
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw ExitCalled(status)
        })
        try {
            block()
        } catch (e: ExitCalled) {
            return e.status
        } finally {
            System.setSecurityManager(null)
        }
        return null
    }

    class ExitCalled(val status: Int) : SecurityException("exit $status")
}
