/*
 * Builds the AdMob load and full-screen callbacks that ElviNixAppOpenAdManager passes to its
 * requests. Cache loads store the ad with a load time and clear isLoadingAd, and the high-floor
 * variants fall back once to the normal unit. Resume-show callbacks drop the cached ad, end the
 * resume flow and start the next preload, whether the ad was dismissed or failed to show. The
 * load-and-show callbacks show a fresh app-open ad through showAppOpenAd and never write the
 * cached ad themselves.
 */
package com.ads.bkplus_ads.core.callforward

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.callback.BkPlusAdmobAppOpenAdCallback
import com.ads.bkplus_ads.core.callforward.ElviNixAppOpenAdManager.LOG_TAG
import com.ads.bkplus_ads.core.model.BkInterstitialAd
import com.ads.bkplus_ads.core.tracking.AdRevenueTracking
import com.ads.bkplus_ads.printLog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.Date

/*
 * The load and full-screen callbacks of ElviNixAppOpenAdManager. They alone keep its state:
 * the cached appOpenAd / interstitial with their loadTime, isLoadingAd, isShowingAppOpenAd and
 * adResumeFlowDone.
 */

private fun onAppOpenAdCached(ad: AppOpenAd, id: String) {
    ElviNixAppOpenAdManager.appOpenAd = ad
    // The load time is stamped in epoch milliseconds when the ad is cached, and any earlier cached
    // ad is overwritten.
    ElviNixAppOpenAdManager.loadTime = Date().time
    ElviNixAppOpenAdManager.isLoadingAd = false
    AdReportManager.logAdLoaded(id)
    printLog(LOG_TAG, "App open ad loaded: $id")
}

/**
 * Cache-only load of the unit id. Success stores the ad. Failure clears isLoadingAd and tells
 * callback, and no further request follows.
 */
internal fun loadAdCallback(
    callback: BkPlusAdmobAppOpenAdCallback?,
    id: String,
    context: Context
): AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        onAppOpenAdCached(ad, id)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Reset before the caller hears of the failure, so onAdFailed already sees isLoadingAd
        // false.
        ElviNixAppOpenAdManager.isLoadingAd = false
        printLog(LOG_TAG, "App open ad failed to load: ${loadAdError.message}")
        callback?.onAdFailed(LOG_TAG, "AppOpenAd ${loadAdError.message}")
    }
}

/**
 * High-floor leg of the cache load, where id is the high-floor unit and appOpenAdUnitId the normal
 * one. Success caches the ad the same way as the normal leg.
 */
internal fun loadAdHighFloorCallback(
    callbackHighFloor: BkPlusAdmobAppOpenAdCallback?,
    id: String,
    context: Context,
    appOpenAdUnitId: String,
    callback: BkPlusAdmobAppOpenAdCallback?
): AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        onAppOpenAdCached(ad, id)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        ElviNixAppOpenAdManager.isLoadingAd = false
        printLog(LOG_TAG, "App open high floor ad failed to load: ${loadAdError.message}")
        callbackHighFloor?.onAdFailed(LOG_TAG, "AppOpenAd high floor ${loadAdError.message}")
        // The normal unit is requested once; its failure reaches the normal callback.
        ElviNixAppOpenAdManager.loadAd(context, appOpenAdUnitId, callback)
    }
}

/**
 * The request went to idHighFloor; when it fails the normal unit id is requested with this same
 * callback (idHighFloor = id), whose failure is final.
 */
internal fun loadAdInterstitialCallback(
    id: String,
    context: Context,
    callback: BkPlusAdmobAppOpenAdCallback?,
    idHighFloor: String
): InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Revenue tracking is attached before caching, so it covers any later show of this ad.
        interstitialAd.onPaidEventListener =
            AdRevenueTracking.getOnPaidEventListener(BkInterstitialAd(interstitialAd))
        ElviNixAppOpenAdManager.interstitial = interstitialAd
        ElviNixAppOpenAdManager.loadTime = Date().time
        ElviNixAppOpenAdManager.isLoadingAd = false
        // Logs idHighFloor as the unit that served. On the first leg that is the high-floor id,
        // and on the fallback leg both ids are equal.
        AdReportManager.logAdLoaded(idHighFloor)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Differing ids mark the first leg. With id A and idHighFloor B, a failure of B requests A
        // with a callback built as (A, …, A). If A then fails, the ids match and the failure is
        // reported.
        if (id != idHighFloor) {
            val builder = AdRequest.Builder()
            // Copies the manager's mediation extras, per network adapter class, into the fallback
            // request.
            for ((networkClass, extras) in ElviNixAppOpenAdManager.listNetworkExtraBundleInter) {
                builder.addNetworkExtrasBundle(networkClass, extras)
            }
            AdReportManager.logAdRequested(id)
            // Returns without clearing isLoadingAd, so the flag stays set while the fallback
            // request is in flight.
            InterstitialAd.load(context, id, builder.build(), loadAdInterstitialCallback(id, context, callback, id))
            return
        }
        ElviNixAppOpenAdManager.isLoadingAd = false
        printLog(LOG_TAG, "Interstitial failed to load: ${loadAdError.message}")
        callback?.onAdFailed(LOG_TAG, "Interstitial ${loadAdError.message}")
    }
}

/** Ends a resume show: clears the showing flag and the progress UI and marks the flow done. */
private fun endResumeShow(activity: FragmentActivity) {
    ElviNixAppOpenAdManager.isShowingAppOpenAd = false
    ElviNixAppOpenAdManager.hideProgress(activity)
    ElviNixAppOpenAdManager.adResumeFlowDone = true
}

/**
 * Full-screen callback for showing the cached app-open ad on resume. normalId and highFloorId go
 * to loadAd again once the show ends, whether the ad was dismissed or failed to show.
 */
internal fun showAdFullScreenCallback(
    callback: BkPlusAdmobAppOpenAdCallback,
    activity: AppCompatActivity,
    normalId: String,
    highFloorId: String
): FullScreenContentCallback = object : FullScreenContentCallback() {
    // Read when the callback is built, so it must be created while appOpenAd still holds the ad
    // being shown; a null cache leaves the logged unit null.
    private val unitId = ElviNixAppOpenAdManager.appOpenAd?.adUnitId

    override fun onAdShowedFullScreenContent() {
        AdReportManager.logAdShown(unitId)
        callback.onAdShowed(LOG_TAG, "App open ad showed fullscreen content")
    }

    override fun onAdDismissedFullScreenContent() {
        // The shown ad leaves the cache before the flow is ended and the new load starts.
        ElviNixAppOpenAdManager.appOpenAd = null
        endResumeShow(activity)
        callback.onAdDismissed(LOG_TAG, "App open ad was dismissed")
        ElviNixAppOpenAdManager.loadAd(activity, normalId, highFloorId)
    }

    // Takes the same path as dismissal, except that the caller gets onAdFailed instead of
    // onAdDismissed.
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ElviNixAppOpenAdManager.appOpenAd = null
        endResumeShow(activity)
        callback.onAdFailed(LOG_TAG, "App open ad failed to show: ${adError.message}")
        ElviNixAppOpenAdManager.loadAd(activity, normalId, highFloorId)
    }

    override fun onAdClicked() {
        AdReportManager.logAdClicked(unitId)
        callback.onAdClicked(LOG_TAG, "App open ad was clicked")
    }
}

/** Shows the cached app-open ad; if it went away during the wait, the resume flow ends here. */
internal fun showAdTimeoutAction(activity: AppCompatActivity): () -> Unit = {
    val ad = ElviNixAppOpenAdManager.appOpenAd
    if (ad != null) {
        // Hands over to the ad's full-screen callback, which ends the flow later.
        ad.show(activity)
    } else {
        // No full-screen event can follow without a show, so the flow has to be ended here.
        endResumeShow(activity)
    }
}

/**
 * Interstitial counterpart of the resume callback above: it clears interstitial instead of
 * appOpenAd and preloads through loadAdInterstitial.
 */
internal fun showAdInterstitialFullScreenCallback(
    callback: BkPlusAdmobAppOpenAdCallback,
    activity: AppCompatActivity,
    normalId: String,
    highFloorId: String
): FullScreenContentCallback = object : FullScreenContentCallback() {
    private val unitId = ElviNixAppOpenAdManager.interstitial?.adUnitId

    override fun onAdShowedFullScreenContent() {
        AdReportManager.logAdShown(unitId)
        callback.onAdShowed(LOG_TAG, "Interstitial showed fullscreen content")
    }

    override fun onAdDismissedFullScreenContent() {
        ElviNixAppOpenAdManager.interstitial = null
        endResumeShow(activity)
        callback.onAdDismissed(LOG_TAG, "Interstitial was dismissed")
        ElviNixAppOpenAdManager.loadAdInterstitial(activity, normalId, highFloorId)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ElviNixAppOpenAdManager.interstitial = null
        endResumeShow(activity)
        callback.onAdFailed(LOG_TAG, "Interstitial failed to show: ${adError.message}")
        ElviNixAppOpenAdManager.loadAdInterstitial(activity, normalId, highFloorId)
    }

    override fun onAdClicked() {
        AdReportManager.logAdClicked(unitId)
        callback.onAdClicked(LOG_TAG, "Interstitial was clicked")
    }
}

/**
 * Callback for an app-open ad shown straight after a load-and-show request. It leaves the cache
 * and adResumeFlowDone alone, clears only isShowingAppOpenAd and the progress UI, and starts no
 * reload.
 */
internal fun showAppOpenAdFullScreenCallback(
    callback: BkPlusAdmobAppOpenAdCallback,
    activity: FragmentActivity,
    adsOpen: AppOpenAd
): FullScreenContentCallback = object : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        AdReportManager.logAdShown(adsOpen.adUnitId)
        // The caller hides its progress as the ad appears, before it gets onAdShowed.
        callback.onHideAdRequestProgress(LOG_TAG, "onAdShowedFullScreenContent")
        callback.onAdShowed(LOG_TAG, "App open ad showed fullscreen content")
    }

    override fun onAdDismissedFullScreenContent() {
        // Dismissal skips onHideAdRequestProgress because the show already sent it. Failure to
        // show does send it, since the ad never appeared.
        ElviNixAppOpenAdManager.isShowingAppOpenAd = false
        ElviNixAppOpenAdManager.hideProgress(activity)
        callback.onAdDismissed(LOG_TAG, "App open ad was dismissed")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ElviNixAppOpenAdManager.isShowingAppOpenAd = false
        ElviNixAppOpenAdManager.hideProgress(activity)
        callback.onHideAdRequestProgress(LOG_TAG, "onAdFailedToShowFullScreenContent")
        callback.onAdFailed(LOG_TAG, "App open ad failed to show: ${adError.message}")
    }

    override fun onAdClicked() {
        AdReportManager.logAdClicked(adsOpen.adUnitId)
        callback.onAdClicked(LOG_TAG, "App open ad was clicked")
    }
}

/**
 * Normal-unit load-and-show. A loaded ad goes straight to showAppOpenAd with the caller's
 * callback; a failure hides progress and reports, with no retry.
 */
internal fun loadAndShowAppOpenAdCallback(
    id: String,
    activity: AppCompatActivity,
    callback: BkPlusAdmobAppOpenAdCallback
): AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        AdReportManager.logAdLoaded(id)
        ElviNixAppOpenAdManager.showAppOpenAd(activity, ad, callback)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        ElviNixAppOpenAdManager.hideProgress(activity)
        callback.onHideAdRequestProgress(LOG_TAG, "onAdFailedToLoad")
        callback.onAdFailed(LOG_TAG, "AppOpenAd ${loadAdError.message}")
    }
}

/**
 * High-floor load-and-show, where a loaded ad is shown with callbackHighFloor. On failure,
 * callbackHighFloor hears nothing; the normal leg is built with loadAndShowAppOpenAdCallback.
 */
internal fun loadAndShowAppOpenAdHighFloorCallback(
    id: String,
    activity: AppCompatActivity,
    callbackHighFloor: BkPlusAdmobAppOpenAdCallback,
    callback: BkPlusAdmobAppOpenAdCallback,
    appOpenAdUnitId: String,
    request: AdRequest
): AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        AdReportManager.logAdLoaded(id)
        ElviNixAppOpenAdManager.showAppOpenAd(activity, ad, callbackHighFloor)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The normal unit is requested with the same request; its result reaches the normal
        // callback.
        val normalId = ElviNixAppOpenAdManager.checkFail(appOpenAdUnitId)
        AdReportManager.logAdRequested(normalId)
        AppOpenAd.load(activity, normalId, request, loadAndShowAppOpenAdCallback(normalId, activity, callback))
    }
}
