/*
 * Counts started activities to detect a real return from the background, then runs the resume ad.
 * inBackground is set when the count falls to zero outside a configuration change, and the next
 * first start clears it and calls showAdResume. showAdResume filters out unlisted activities,
 * other full-screen ads and returns from a native click. It then picks the interstitial or
 * app-open path by appOpenAdType.
 */
package com.ads.bkplus_ads.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ads.bkplus_ads.core.callback.BkPlusAdmobAppOpenAdCallback
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob
import com.ads.bkplus_ads.core.callforward.ElviNixAppOpenAdManager
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.ads.bkplus_ads.core.callforward.ElviNixRewardAd
import com.ads.bkplus_ads.printLog
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig

/**
 * Application base of apps using the ads library. It starts Adjust on request and shows the
 * resume ad when the app comes back to the foreground over an activity of the white list.
 */
abstract class ElviNixApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities between onStart and onStop. On rotation it goes 1 to 0 to 1, but
     * isChangingConfigurations keeps that from counting as going to the background.
     */
    private var startedActivities = 0
    private var inBackground = false

    /** Activities over which the resume ad may be shown. */
    abstract fun getAppOpenWhiteList(): List<Class<*>>

    abstract fun getAdOpenAppUnitId(): String

    abstract fun getAdOpenAppUnitIdHighFloor(): String

    override fun onCreate() {
        super.onCreate()
        // Registering itself is what feeds the start and stop counting, so without it showAdResume
        // is never reached.
        registerActivityLifecycleCallbacks(this)
    }

    fun initAdjust(isDebug: Boolean, appToken: String) {
        val environment = if (isDebug) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        Adjust.initSdk(AdjustConfig(this, appToken, environment))
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1 && inBackground) {
            inBackground = false
            showAdResume(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (startedActivities == 0 && !activity.isChangingConfigurations) {
            inBackground = true
        }
    }

    private fun showAdResume(activity: Activity) {
        // Matches the exact class, so subclasses of a listed activity are not covered.
        if (activity !is AppCompatActivity || activity.javaClass !in getAppOpenWhiteList()) return
        if (ElviNixAdmob.isAdShowedFullScreenContent() || ElviNixRewardAd.isAdShowedFullScreenContent() ||
            ElviNixAppOpenAdManager.isShowingAppOpenAd
        ) {
            printLog(TAG, "another full-screen ad is showing")
            return
        }
        if (ElviNixNativeAd.isNativeClicked()) {
            printLog(TAG, "back from a native ad click")
            // Consumes the flag, so only this one return is skipped and the next return from the
            // background can show the ad.
            ElviNixNativeAd.refreshNativeClicked()
            return
        }
        // Cleared before the show starts; the resume full-screen callbacks set it back to true
        // when the show ends or cannot happen.
        ElviNixAppOpenAdManager.adResumeFlowDone = false
        // An empty anonymous subclass, so every event keeps its no-op default.
        val callback = object : BkPlusAdmobAppOpenAdCallback() {}
        if (ElviNixAppOpenAdManager.appOpenAdType == ElviNixAppOpenAdManager.TYPE_INTERSTITIAL) {
            ElviNixAppOpenAdManager.showAdInterstitialIfAvailable(
                activity, getAdOpenAppUnitId(), getAdOpenAppUnitIdHighFloor(), callback
            )
        } else {
            ElviNixAppOpenAdManager.showAdIfAvailable(
                activity, getAdOpenAppUnitId(), getAdOpenAppUnitIdHighFloor(), callback
            )
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        const val TAG = "ElviNixApplication"
    }
}
