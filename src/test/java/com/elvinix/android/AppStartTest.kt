/*
 * Verifies what application start-up leaves behind under Robolectric. By the time a test runs,
 * AppTestSupport has already created the app, reset the preferences singleton and idled the main
 * looper. The first test reads the side effects of onCreate: the image loader, the crash logging
 * tree, the consent state logged under the analytics tag, the native-ad layout mapping, and the
 * remote-config flag that turns true once the looper runs. The second test drives the installed
 * uncaught-exception handler with System.exit trapped, then checks the crash logs, the restart
 * intent and that the process was killed.
 */
package com.elvinix.android

import android.content.Intent
import android.os.Process
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.calrifen.myapplication.R
import com.elvinix.android.common.BasePrefers
import com.facebook.drawee.backends.pipeline.Fresco
import com.harison.core.app.utils.timber.CrashlyticsTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTestSupport() {

    @Test
    fun onCreateRunsEveryStartStep() {
        assertTrue(Fresco.hasBeenInitialized())
        // Read only so that the test fails if reaching the preferences singleton after start-up
        // fails.
        BasePrefers.prefsInstance
        assertTrue(Timber.forest().any { it is CrashlyticsTree })
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any {
            it.msg.contains("ANALYTICS_STORAGE=GRANTED") && it.msg.contains("AD_STORAGE=GRANTED")
        })
        assertEquals(R.layout.native_medium_meta, ElviNixNativeAd.getMetaLayout(R.layout.native_medium))
        assertEquals(R.layout.native_large_meta, ElviNixNativeAd.getMetaLayout(R.layout.native_large_success))
        assertEquals(false, ElviNixNativeAd.getDebug())
        // Lets queued main-looper work finish before initAdsComplete is read.
        idle()
        assertEquals(true, app.firebaseRemoteConfig.initAdsComplete.value)

        // The app-wide interstitial hook stamps the cool-down start on every dismissal.
        ElviNixAdmob.callBackAllApp.getCallBackInter().onAdDismissed(false)
        assertTrue(System.currentTimeMillis() - app.adsContainer.lastTimeShownInterAd < 5_000)
    }

    @Test
    fun crashHandlerReportsAndRestartsMainActivity() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        val status = exitStatusOf { handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom")) }

        // A status of 0 means the handler reached System.exit(0) after reporting; null would mean
        // exit was never called.
        assertEquals(0, status)
        val crashLogs = ShadowLog.getLogsForTag("FirebaseCrashlytics")
        assertTrue(crashLogs.any { it.msg == "handleException : boom" })
        assertTrue(crashLogs.any { it.msg == "recordException" && it.throwable?.message == "boom" })
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
