/*
 * Sets up process-wide services when the app starts, all from onCreate: image loading,
 * preferences, remote config, logging, attribution, analytics consent, crash handling and ad
 * behaviour. The generated Hilt base class fills the injected fields during super.onCreate(), so
 * the later steps can use adsContainer and firebaseRemoteConfig. The ad base class reads the
 * app-open unit ids and the activity list from the overrides below. An uncaught exception is sent
 * to Crashlytics, relaunches MainActivity in a fresh task, and then ends the process.
 */
package com.elvinix.android.common

import android.content.Intent
import android.os.Process
import com.ads.bkplus_ads.core.ElviNixApplication
import com.ads.bkplus_ads.core.callback_all_app.InterstitialCallBack
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.elvinix.android.MainActivity
import com.elvinix.android.ads.AdsContainer
import com.elvinix.android.core.battery.registerChargeStateReceiver
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.harison.core.app.utils.timber.CrashlyticsTree
import com.calrifen.myapplication.R
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlin.system.exitProcess
import timber.log.Timber

@HiltAndroidApp(ElviNixApplication::class)
class BaseApplication : Hilt_BaseApplication() {

    @Inject lateinit var adsContainer: AdsContainer
    @Inject lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    override fun onCreate() {
        // This must run first, because it performs the injection. Calling fetchRemoteConfig before
        // it would throw UninitializedPropertyAccessException on the lateinit field.
        super.onCreate()
        Fresco.initialize(this)
        BasePrefers.initPrefs(this.applicationContext)
        fetchRemoteConfig()
        setupTimber()
        initAdjust(false, "YOUR_ADJUST_APP_TOKEN")
        consentModeV2()
        // Timber is already planted at this point, so the handler's Timber call reaches
        // CrashlyticsTree.
        handleException()
        setInterAdCallback()
        setupNativeMeta()
        registerChargeStateReceiver(this)
    }

    private fun consentModeV2(){
        // Both storage types are set to granted every time, without reading any user choice.
        val consentSettings = mutableMapOf<ConsentType, ConsentStatus>().apply {
            put(ConsentType.ANALYTICS_STORAGE, ConsentStatus.GRANTED)
            put(ConsentType.AD_STORAGE, ConsentStatus.GRANTED)
        }

        Firebase.analytics.setConsent(consentSettings)
    }

    private fun setInterAdCallback(){
        ElviNixAdmob.setCallBackAllAppInter(object: InterstitialCallBack(){
            // isSplash is ignored, so dismissing any interstitial, splash or not, updates the
            // last-shown time.
            override fun onAdDismissed(isSplash: Boolean) {
                adsContainer.setLastTimeShownInterAd()
            }
        })
    }

    private fun setupNativeMeta(){
        ElviNixNativeAd.setDebug(false)
        // native_medium and native_medium_2 both map to native_medium_meta, while native_large_2
        // and native_large_success share native_large_meta.
        ElviNixNativeAd.setMetaLayout(R.layout.native_medium, R.layout.native_medium_meta)
        ElviNixNativeAd.setMetaLayout(R.layout.native_large_2, R.layout.native_large_meta)
        ElviNixNativeAd.setMetaLayout(R.layout.native_medium_2, R.layout.native_medium_meta)
        ElviNixNativeAd.setMetaLayout(R.layout.native_large_success, R.layout.native_large_meta)
    }

    private fun fetchRemoteConfig() {
        firebaseRemoteConfig.initRemoteConfig()
        firebaseRemoteConfig.fetchRemoteConfig()
    }

    override fun getAppOpenWhiteList(): List<Class<*>> {
        // MainActivity is the only entry in the list.
        return listOf(MainActivity::class.java)
    }

    override fun getAdOpenAppUnitId(): String {
        return "YOUR_APP_OPEN_AD_UNIT_ID"
    }

    override fun getAdOpenAppUnitIdHighFloor(): String {
        return "YOUR_APP_OPEN_HIGH_FLOOR_AD_UNIT_ID"
    }

    private fun setupTimber() {
        Timber.plant(CrashlyticsTree())
    }

    private fun handleException(){
        // Set custom uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            FirebaseCrashlytics.getInstance().log(
                "handleException : ${ex.message}"
            )
            // This replaces the previous default handler, and that handler is never called.
            FirebaseCrashlytics.getInstance().recordException(ex)

            // Log the uncaught exception using Timber
            Timber.tag("MyApp").e(ex, "Uncaught exception: %s", ex.message)

            // Restart app
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK is required to start an activity from the Application context. CLEAR_TASK
            // removes the old task's activities, so MainActivity becomes the root.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)

            // Terminate the application
            Process.killProcess(Process.myPid())
            // This runs only if killProcess returns, and it ends the JVM with status 0.
            exitProcess(0)
        }
    }
}
