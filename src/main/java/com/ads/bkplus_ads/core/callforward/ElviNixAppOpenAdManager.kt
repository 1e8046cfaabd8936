package com.ads.bkplus_ads.core.callforward

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.ElviNixActivity
import com.ads.bkplus_ads.core.callback.BkPlusAdmobAppOpenAdCallback
import com.ads.bkplus_ads.core.callback_all_app.CallBackAllApp
import com.ads.bkplus_ads.core.addOperation
import com.ads.bkplus_ads.printLog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.calrifen.elvinix_ads.R

import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

 /**
  * This is a single process-wide instance, so the ads, flags and dialog below are shared by every
  * activity.
  */
 object ElviNixAppOpenAdManager {
    const val LOG_TAG = "ElviNixAppOpenAdManager"
    internal val callBackAllApp: CallBackAllApp
        get() = ElviNixAdmob.callBackAllApp
    internal var appOpenAd: AppOpenAd? = null
    internal var interstitial: InterstitialAd? = null
    internal var isLoadingAd = false
    var isShowingAppOpenAd = false
    private var noAdMode: Boolean = false
    private var adFailMode: Boolean = false
    internal var loadTime: Long = 0
    var dialog: Dialog? = null
    /**
     * Null means the loading dialog is never dismissed automatically.
     */
    var timeOut: Long? = null
    internal var listNetworkExtraBundleInter: HashMap<Class<out MediationExtrasReceiver>, Bundle> =
        HashMap()

    /*
    * noLoadingScreen: UI loading will not be show
     */
    var noLoadingScreen: Boolean = false

    /**
     * Singleton variable to keep track of whether the app open ad is enabled.
     */
    private var appOpenAdEnabled = true

    /**
     * A second gate checked next to appOpenAdEnabled. loadAndShowAppOpenAd checks only this one.
     */
    private var appOpenPreference = true

    /**
     * Singleton variable to keep track of whether the flow for resume-ad is done.
     */
    var adResumeFlowDone = true

    const val TYPE_RESUME = 1
    const val TYPE_INTERSTITIAL = 2
    /**
     * Selects between the app open ad (TYPE_RESUME) and the interstitial (TYPE_INTERSTITIAL).
     */
    var appOpenAdType = TYPE_RESUME // 1 is resume ap open ad, 2 is interstitial.

    fun setListNetworkExtraBundleInter(list: HashMap<Class<out MediationExtrasReceiver>, Bundle>) {
        // The map is kept by reference, so later changes by the caller apply to the next
        // interstitial request.
        listNetworkExtraBundleInter = list
    }

    fun enableAdResume() {
        appOpenAdEnabled = true
    }

    fun disableAdResume() {
        appOpenAdEnabled = false
    }

    fun setTimeOut(time: Long) {
        this.timeOut = time
    }

    fun setAppOpenPreference(appOpenPreference: Boolean) {
        this.appOpenPreference = appOpenPreference
    }

    fun setAdFailMode(adFailMode: Boolean) {
        this.adFailMode = adFailMode
    }

    fun setNoAdMode(noAdMode: Boolean) {
        this.noAdMode = noAdMode
    }

    /**
     * Load an app open ad unless one is already loading or available.
     */
    fun loadAd(
        context: Context,
        appOpenAdUnitId: String,
        callback: BkPlusAdmobAppOpenAdCallback? = null
    ) {
        // When a load is already running or a fresh ad is cached, this call does nothing and the
        // callback is never invoked, not even by noAdMode.
        if (!isLoadingAd && !isAdAvailable() && appOpenAdEnabled && appOpenPreference) {
            if (noAdMode) {
                printLog(LOG_TAG, "noAdMode true.")
                callback?.onAdFailed(LOG_TAG, "noAdMode true.")
                return
            }
            val id = checkFail(appOpenAdUnitId)
            // This is set before the asynchronous load starts, so a second call made before the
            // result arrives is dropped by the guard above.
            isLoadingAd = true
            val request = AdRequest.Builder().build()
            AdReportManager.logAdRequested(id)
            AppOpenAd.load(context, id, request, loadAdCallback(callback, id, context))
        }
    }

    /**
     * Load an app open ad starting with the high floor unit.
     */
    fun loadAd(
        context: Context,
        appOpenAdUnitId: String,
        appOpenAdUnitIdHighFloor: String,
        callback: BkPlusAdmobAppOpenAdCallback? = null,
        callbackHighFloor: BkPlusAdmobAppOpenAdCallback? = null
    ) {
        if (!isLoadingAd && !isAdAvailable() && appOpenAdEnabled && appOpenPreference) {
            if (noAdMode) {
                printLog(LOG_TAG, "noAdMode true.")
                callback?.onAdFailed(LOG_TAG, "noAdMode true.")
                return
            }
            // The high floor unit is requested first. The plain unit and its callback are passed
            // along to loadAdHighFloorCallback.
            val id = checkFail(appOpenAdUnitIdHighFloor)
            isLoadingAd = true
            val request = AdRequest.Builder().build()
            AdReportManager.logAdRequested(id)
            AppOpenAd.load(
                context,
                id,
                request,
                loadAdHighFloorCallback(callbackHighFloor, id, context, appOpenAdUnitId, callback)
            )
        }
    }

    /**
     * Load an interstitial used in place of the app open ad.
     */
    fun loadAdInterstitial(
        context: Context,
        interstitialAdUnitId: String,
        interstitialAdUnitIdHF: String,
        callback: BkPlusAdmobAppOpenAdCallback? = null
    ) {
        // isLoadingAd is shared with the app open loaders, so while either kind of ad is loading
        // the other one is skipped.
        if (!isLoadingAd && !isInterstitialAdAvailable() && appOpenAdEnabled && appOpenPreference) {
            if (noAdMode) {
                printLog(LOG_TAG, "noAdMode true.")
                callback?.onAdFailed(LOG_TAG, "noAdMode true.")
                return
            }
            val id = checkFail(interstitialAdUnitId)
            val idHighFloor = checkFail(interstitialAdUnitIdHF)
            isLoadingAd = true
            val builder = AdRequest.Builder()
            // The request goes to the high floor unit. The plain unit is only handed to
            // loadAdInterstitialCallback.
            AdReportManager.logAdRequested(idHighFloor)
            // Network extras are added only to interstitial requests, never to app open requests.
            for ((networkClass, extras) in listNetworkExtraBundleInter) {
                builder.addNetworkExtrasBundle(networkClass, extras)
            }
            InterstitialAd.load(
                context,
                idHighFloor,
                builder.build(),
                loadAdInterstitialCallback(id, context, callback, idHighFloor)
            )
        }
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // With loadTime still 0 the difference is the whole epoch time, so a never-loaded ad never
        // counts as fresh. Example: numHours 4 gives a limit of 14,400,000 ms.
        val dateDifference: Long = (Date()).time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Check if ad exists and can be shown.
     */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    private fun isInterstitialAdAvailable(): Boolean {
        return interstitial != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * Show the ad if one isn't already showing.
     */
    fun showAdIfAvailable(
        activity: AppCompatActivity,
        appOpenAdUnitId: String,
        appOpenAdUnitIdHighFloor: String,
        callback: BkPlusAdmobAppOpenAdCallback
    ) {
        // onNextAction fires before any check, so callers receive it even when the show is
        // rejected.
        callback.onNextAction(LOG_TAG, "onNextAction")

        if (noAdMode) {
            printLog(LOG_TAG, "noAdMode true.")
            callback.onAdFailed(LOG_TAG, "noAdMode true.")
            adResumeFlowDone = true
            return
        }

        val highFloorId = checkFail(appOpenAdUnitIdHighFloor)
        val normalId = checkFail(appOpenAdUnitId)

        // If the app open ad is not enabled, do not show the ad.
        if (!appOpenAdEnabled) {
            printLog(LOG_TAG, "The app open ad is currently disabled.")
            callback.onAdFailed(LOG_TAG, "The app open ad is currently disabled.")
            adResumeFlowDone = true
            return
        }

        if (!appOpenPreference) {
            printLog(LOG_TAG, "App Open Preference: false")
            callback.onAdFailed(LOG_TAG, "App Open Preference: false")
            adResumeFlowDone = true
            return
        }

        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAppOpenAd) {
            printLog(LOG_TAG, "The app open ad is already showing.")
            callback.onAdFailed(LOG_TAG, "The app open ad is already showing.")
            adResumeFlowDone = true
            return
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            printLog(LOG_TAG, "The app open ad is not ready yet.")
            callback.onAdFailed(LOG_TAG, "The app open ad is not ready yet.")
            // The reload passes null callbacks, so its result never reaches this caller. Argument
            // order matches (appOpenAdUnitId, appOpenAdUnitIdHighFloor).
            loadAd(activity, normalId, highFloorId)
            // Every early return marks the resume flow done, so a rejected show never leaves it
            // pending.
            adResumeFlowDone = true
            return
        }

        // This is set before the delayed show, so a second call during the 300 ms wait is rejected
        // as already showing.
        isShowingAppOpenAd = true

        callback.onShowAdRequestProgress(LOG_TAG, "Will show ad.")
        printLog(LOG_TAG, "Will show ad.")

        showProgress(activity)
        // The content callback is attached before the delayed show so no full-screen event is
        // missed.
        appOpenAd?.fullScreenContentCallback =
            showAdFullScreenCallback(
                callback,
                activity,
                normalId,
                highFloorId
            )
        // We wait for 0.3s to show app open ad to make sure that ad flow for app resume is complete
        activity.addOperation(300L, showAdTimeoutAction(activity))
    }

    /**
     * Show the ad if one isn't already showing.
     */
    fun showAdInterstitialIfAvailable(
        activity: AppCompatActivity,
        interstitialAdUnitId: String,
        interstitialAdUnitIdHighFloor: String,
        callback: BkPlusAdmobAppOpenAdCallback
    ) {
        callback.onNextAction(LOG_TAG, "onNextAction")

        if (noAdMode) {
            printLog(LOG_TAG, "noAdMode true.")
            callback.onAdFailed(LOG_TAG, "noAdMode true.")
            adResumeFlowDone = true
            return
        }

        val highFloorId = checkFail(interstitialAdUnitIdHighFloor)
        val normalId = checkFail(interstitialAdUnitId)

        // If the app open ad is not enabled, do not show the ad.
        if (!appOpenAdEnabled) {
            printLog(LOG_TAG, "The app open ad is currently disabled.")
            callback.onAdFailed(LOG_TAG, "The app open ad is currently disabled.")
            adResumeFlowDone = true
            return
        }

        if (!appOpenPreference) {
            printLog(LOG_TAG, "App Open Preference: false")
            callback.onAdFailed(LOG_TAG, "App Open Preference: false")
            adResumeFlowDone = true
            return
        }

        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAppOpenAd) {
            printLog(LOG_TAG, "The interstitial is already showing.")
            callback.onAdFailed(LOG_TAG, "The interstitial is already showing.")
            adResumeFlowDone = true
            return
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isInterstitialAdAvailable()) {
            printLog(LOG_TAG, "The interstitial is not ready yet.")
            callback.onAdFailed(LOG_TAG, "The interstitial is not ready yet.")
            loadAdInterstitial(activity, normalId, highFloorId)
            adResumeFlowDone = true
            return
        }

        isShowingAppOpenAd = true
        callback.onShowAdRequestProgress(LOG_TAG, "Will show ad.")
        printLog(LOG_TAG, "Will show ad.")
        showProgress(activity)
        interstitial?.fullScreenContentCallback =
            showAdInterstitialFullScreenCallback(
                callback,
                activity,
                normalId,
                highFloorId
            )

        // We wait for 0.3s to show the interstitial to make sure that ad flow for app resume is complete
        Handler(Looper.getMainLooper()).postDelayed({
            // The field is read when the delay ends. If the interstitial was cleared in the
            // meantime, nothing is shown.
            interstitial?.show(activity)
        }, 300L)
    }

    fun showAppOpenAd(
        activity: FragmentActivity,
        adsOpen: AppOpenAd,
        callback: BkPlusAdmobAppOpenAdCallback
    ) {
        // The callback is attached and the showing flag set before show() so that re-entrant calls
        // and early events see a consistent state.
        adsOpen.fullScreenContentCallback = showAppOpenAdFullScreenCallback(callback, activity, adsOpen)
        isShowingAppOpenAd = true
        adsOpen.show(activity)
    }

    /**
     * Load an app open ad and show it as soon as it is loaded.
     */
    fun loadAndShowAppOpenAd(
        activity: AppCompatActivity,
        appOpenAdUnitId: String,
        callback: BkPlusAdmobAppOpenAdCallback
    ) {
        // Unlike loadAd, this path ignores appOpenAdEnabled, isLoadingAd and any cached ad, and
        // always requests a fresh ad. It does not touch adResumeFlowDone.
        callback.onNextAction(LOG_TAG, "onNextAction")

        if (noAdMode) {
            printLog(LOG_TAG, "noAdMode true.")
            callback.onAdFailed(LOG_TAG, "noAdMode true.")
            return
        }

        val id = checkFail(appOpenAdUnitId)

        if (!appOpenPreference) {
            printLog(LOG_TAG, "App Open Preference: false")
            callback.onAdFailed(LOG_TAG, "App Open Preference: false")
            return
        }

        if (isShowingAppOpenAd) {
            printLog(LOG_TAG, "The app open ad is already showing.")
            // The caller's progress UI is cleared before the failure is reported.
            callback.onHideAdRequestProgress(LOG_TAG, "onAdShowedFullScreenContent")
            callback.onAdFailed(LOG_TAG, "The app open ad is already showing.")
            return
        }

        callback.onShowAdRequestProgress(LOG_TAG, "Will show ad.")
        showProgress(activity)
        val request = AdRequest.Builder().build()
        AdReportManager.logAdRequested(id)
        AppOpenAd.load(activity, id, request, loadAndShowAppOpenAdCallback(id, activity, callback))
    }

    /**
     * Load an app open ad starting with the high floor unit and show it as soon as it is loaded.
     */
    fun loadAndShowAppOpenAd(
        activity: AppCompatActivity,
        appOpenAdUnitId: String,
        appOpenAdUnitIdHighFloor: String,
        callback: BkPlusAdmobAppOpenAdCallback,
        callbackHighFloor: BkPlusAdmobAppOpenAdCallback
    ) {
        // Only callbackHighFloor receives these early events. The plain callback, its unit and the
        // request are passed to the high floor load callback.
        callbackHighFloor.onNextAction(LOG_TAG, "onNextAction")

        if (noAdMode) {
            printLog(LOG_TAG, "noAdMode true.")
            callbackHighFloor.onAdFailed(LOG_TAG, "noAdMode true.")
            return
        }

        val id = checkFail(appOpenAdUnitIdHighFloor)

        if (!appOpenPreference) {
            printLog(LOG_TAG, "App Open Preference: false")
            callbackHighFloor.onAdFailed(LOG_TAG, "App Open Preference: false")
            return
        }

        if (isShowingAppOpenAd) {
            printLog(LOG_TAG, "The app open ad is already showing.")
            callbackHighFloor.onHideAdRequestProgress(LOG_TAG, "onAdShowedFullScreenContent")
            callbackHighFloor.onAdFailed(LOG_TAG, "The app open ad is already showing.")
            return
        }

        callbackHighFloor.onShowAdRequestProgress(LOG_TAG, "Will show ad.")
        showProgress(activity)
        val request = AdRequest.Builder().build()
        AdReportManager.logAdRequested(id)
        AppOpenAd.load(
            activity,
            id,
            request,
            loadAndShowAppOpenAdHighFloorCallback(
                id,
                activity,
                callbackHighFloor,
                callback,
                appOpenAdUnitId,
                request
            )
        )
    }

    private fun showProgress(activity: FragmentActivity?) {
        if (noLoadingScreen) {
            return
        }
        if (activity == null) {
            return
        }
        // A ElviNixActivity draws its own progress UI, and the shared dialog is left untouched.
        if (activity is ElviNixActivity) {
            activity.showProgress()
            return
        }
        // A dialog that is not currently showing is replaced, so the new one is bound to the
        // activity passed in.
        if (dialog?.isShowing != true || dialog == null) {
            dialog = Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen).apply {
                setContentView(R.layout.layout_loading)
            }
        }
        // Launching in lifecycleScope cancels the timeout delay if the activity is destroyed
        // first.
        activity.addOperation {
            activity.lifecycleScope.launch {
                showProgressTimeout()
            }
        }
    }

    internal fun hideProgress(activity: FragmentActivity?) {
        if (noLoadingScreen) {
            return
        }
        if (activity == null) {
            return
        }
        if (activity is ElviNixActivity) {
            activity.hideProgress()
            return
        }
        // Dismissal is queued through addOperation like the show, and only a dialog that is
        // showing is dismissed.
        activity.addOperation {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        }
    }

    // Shows the loading dialog and dismisses it after timeOut, if one is set.
    private suspend fun showProgressTimeout() {
        dialog?.show()
        // With timeOut null the function returns here and the dialog stays up until hideProgress.
        // Example: timeOut 5000 dismisses it after 5 s unless it was hidden earlier.
        delay(timeOut ?: return)
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    // In ad fail mode an invalid ad unit id is used so that every request fails.
    internal fun checkFail(adId: String): String {
        return if (adFailMode) "advsdvasd" else adId
    }

}
