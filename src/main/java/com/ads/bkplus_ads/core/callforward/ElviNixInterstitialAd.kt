/*
 * Drives two-leg interstitials. The splash path splits load from show: the load hands the ad to
 * the callback and sets SplashStatus.LOADED, and showAdInterstitialSplash later shows it and,
 * through show, sets SHOWED. showAdInterstitial creates a loading dialog and passes it down, which
 * makes loadLeg show the ad as soon as it loads. show installs the full-screen callback that keeps
 * interstitialShowingStatus, closes the dialog and informs the app-wide listener.
 */
package com.ads.bkplus_ads.core.callforward

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.addOperation
import com.ads.bkplus_ads.core.callback.BkPlusAdmobInterstitialCallback
import com.ads.bkplus_ads.core.callback.BkPlusAdmobInterstitialSplashCallback
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob.SplashStatus
import com.ads.bkplus_ads.core.model.BkInterstitialAd
import com.ads.bkplus_ads.core.tracking.AdRevenueTracking
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.calrifen.elvinix_ads.R

/**
 * Interstitials with a high-floor unit: the high-floor unit is requested first and reports to its
 * own callback; when it fails, the normal unit is requested and reports to the normal callback.
 * Splash status, the showing flag, the blocking conditions (checked once per call) and the
 * app-wide listener are those of ElviNixAdmob. onNextAction fires once per call, from the first leg.
 */
object ElviNixInterstitialAd {

    val TAG = ElviNixInterstitialAd::class.java.simpleName

    fun loadAdInterstitialSplash(
        activity: FragmentActivity?,
        id: String,
        idHighFloor: String,
        callback: BkPlusAdmobInterstitialSplashCallback?,
        callbackHighFloor: BkPlusAdmobInterstitialSplashCallback?
    ) {
        if (activity == null) {
            callback?.onAdFailed(TAG, "activity null")
            return
        }
        // LOADED is set after a successful load and after a final failure, so a repeat call
        // answers at once through both events and makes no request.
        if (SplashStatus.LOADED) {
            callback?.onInterstitialSplashLoaded(TAG, "inter splash already loaded")
            callback?.onAdFailed(TAG, "inter splash already loaded")
            return
        }
        if (ElviNixAdmob.checkCondition()) {
            callback?.onAdFailed(TAG, ElviNixAdmob.conditionType())
            return
        }
        // The high-floor leg gets the fallback and no dialog. On its failure or empty id, the
        // normal leg runs without a fallback, so its failure is final.
        loadLeg(activity, idHighFloor, callbackHighFloor, true, true, null) {
            loadLeg(activity, id, callback, true, false, null, null)
        }
    }

    fun showAdInterstitialSplash(
        activity: FragmentActivity?,
        interstitialAd: InterstitialAd?,
        callback: BkPlusAdmobInterstitialSplashCallback?
    ) {
        if (activity == null) {
            callback?.onAdFailed(TAG, "activity null")
            return
        }
        // SHOWED is set only once an ad is actually on screen, so a failed show leaves this guard
        // open.
        if (SplashStatus.SHOWED) {
            callback?.onInterstitialSplashShowed(TAG, "inter splash already showed")
            callback?.onAdFailed(TAG, "inter splash already showed")
            return
        }
        // With an ad, the dialog goes up and onNextAction fires before the show. Without one, the
        // caller gets onNextAction and then onAdFailed.
        if (interstitialAd != null) {
            val dialogLoading = loadingDialog(activity)
            callback?.onNextAction(TAG, "$TAG [Splash] >> Run - onNextAction()")
            callback?.onShowAdRequestProgress(TAG, "$TAG [Splash] >> Run - onShowAdRequestProgress()")
            // isSplash true makes the full-screen callback set SplashStatus.SHOWED when the ad
            // appears.
            show(activity, interstitialAd, callback, true, dialogLoading)
        } else {
            callback?.onNextAction(TAG, "$TAG [Interstitial Splash] >> Run - onNextAction()")
            callback?.onAdFailed(TAG, "$TAG Splash is Empty")
        }
    }

    /**
     * Loads the high-floor unit (then the normal one) and shows the ad as soon as it is loaded,
     * with the loading dialog up from the request until 500 ms after the ad shows.
     */
    fun showAdInterstitial(
        activity: FragmentActivity?,
        id: String,
        idHighFloor: String,
        callback: BkPlusAdmobInterstitialCallback?,
        callbackHighFloor: BkPlusAdmobInterstitialCallback?
    ) {
        if (activity == null) {
            callback?.onAdFailed(TAG, "activity null")
            return
        }
        // Unlike the splash load, a blocked normal show still calls onNextAction before
        // onAdFailed.
        if (ElviNixAdmob.checkCondition()) {
            callback?.onNextAction(TAG, "$TAG [Interstitial] >> Run - onNextAction()")
            callback?.onAdFailed(TAG, ElviNixAdmob.conditionType())
            return
        }
        // One dialog serves both legs. Only the last leg dismisses it on failure, and a shown ad
        // dismisses it through show.
        val dialogLoading = loadingDialog(activity)
        loadLeg(activity, idHighFloor, callbackHighFloor, false, true, dialogLoading) {
            loadLeg(activity, id, callback, false, false, dialogLoading, null)
        }
    }

    private fun loadingDialog(activity: FragmentActivity): Dialog {
        // The full-screen theme makes layout_loading cover the whole screen.
        val dialogLoading = Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        dialogLoading.setContentView(R.layout.layout_loading)
        // Goes through addOperation, so the dialog appears only while the activity is resumed.
        activity.addOperation {
            ElviNixAdmob.showAndAutoDismiss(activity, dialogLoading)
        }
        return dialogLoading
    }

    /**
     * One request. With a dialog the ad is shown once loaded (load-and-show); without one it is
     * only handed to the callback. fallback runs instead of the final failure handling.
     */
    private fun loadLeg(
        activity: FragmentActivity,
        unitId: String,
        callback: BkPlusAdmobInterstitialCallback?,
        isSplash: Boolean,
        firstLeg: Boolean,
        dialogLoading: Dialog?,
        fallback: (() -> Unit)?
    ) {
        val label = if (isSplash) "Splash" else "Interstitial"
        // Only the first leg fires onNextAction, and it goes to callbackHighFloor. The normal
        // callback therefore never gets onNextAction from these loads.
        if (firstLeg) callback?.onNextAction(TAG, "$TAG [$label] >> Run - onNextAction()")
        // An empty id makes no request. The fallback runs at once, or on the last leg the dialog
        // is dismissed; LOADED is not set on this path.
        if (unitId == "") {
            callback?.onAdFailed(TAG, "$TAG $label ID is Empty")
            if (fallback != null) fallback() else dialogLoading?.let { activity.addOperation { it.dismiss() } }
            return
        }
        callback?.onShowAdRequestProgress(TAG, "$TAG [$label] >> Run - onShowAdRequestProgress()")
        val id = ElviNixAdmob.checkFail(unitId)
        val builder = AdRequest.Builder()
        for (extra in ElviNixAdmob.listNetworkExtraBundleInter.entries) {
            builder.addNetworkExtrasBundle(extra.key, extra.value)
        }
        // The app-wide listener hears of each request, so a flow whose high-floor leg fails calls
        // onLoadAds twice.
        ElviNixAdmob.callBackAllApp.getCallBackInter().onLoadAds()
        // Logs the id actually requested, which is the checkFail result.
        AdReportManager.logAdRequested(id)
        InterstitialAd.load(activity, id, builder.build(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                callback?.onHideAdRequestProgress(TAG, "$TAG [$label] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}")
                callback?.onAdFailed(TAG, "$label ${loadAdError.message}")
                // The failing leg's callback has already had onHideAdRequestProgress and
                // onAdFailed. LOADED and the dialog are left to the last leg.
                if (fallback != null) {
                    fallback()
                    return
                }
                // A final splash failure also counts as LOADED, so a later
                // loadAdInterstitialSplash call returns at once instead of requesting again.
                if (isSplash) SplashStatus.LOADED = true
                dialogLoading?.let { activity.addOperation { it.dismiss() } }
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                if (isSplash) SplashStatus.LOADED = true
                AdReportManager.logAdLoaded(id)
                interstitialAd.onPaidEventListener =
                    AdRevenueTracking.getOnPaidEventListener(BkInterstitialAd(interstitialAd))
                callback?.onHideAdRequestProgress(TAG, "$label Ad was loaded")
                callback?.onAdLoaded(interstitialAd)
                ElviNixAdmob.callBackAllApp.getCallBackInter().onLoadedAds()
                // Only showAdInterstitial passes a dialog, so only it shows straight from the
                // load; the splash load stops at onAdLoaded.
                if (dialogLoading != null) show(activity, interstitialAd, callback, isSplash, dialogLoading)
            }
        })
    }

    private fun show(
        activity: FragmentActivity,
        interstitialAd: InterstitialAd,
        callback: BkPlusAdmobInterstitialCallback?,
        isSplash: Boolean,
        dialogLoading: Dialog
    ) {
        // Set before show, so this show's full-screen events all reach it.
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Cleared at once, while the listeners hear of the dismissal 300 ms later on the
                // main thread. The dialog is left alone here because the showed event already
                // scheduled its dismissal.
                ElviNixAdmob.interstitialShowingStatus = false
                Handler(Looper.getMainLooper()).postDelayed({
                    ElviNixAdmob.callBackAllApp.getCallBackInter().onAdDismissed(isSplash)
                    callback?.onAdDismissed(TAG, "Interstitial Ad was dismissed")
                }, 300)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // The dialog closes at once here, since no showed event will schedule its
                // dismissal.
                activity.addOperation {
                    dialogLoading.dismiss()
                }
                ElviNixAdmob.interstitialShowingStatus = false
                callback?.onHideAdRequestProgress(TAG, "$TAG >> Error - onHideAdRequestProgress [message] : onAdFailedToShowFullScreenContent")
                callback?.onAdFailed(TAG, "Interstitial Ad failed to show")
                Toast.makeText(activity, "Show inter fail: ${adError.message}", Toast.LENGTH_SHORT).show()
            }

            override fun onAdShowedFullScreenContent() {
                ElviNixAdmob.interstitialShowingStatus = true
                if (isSplash) SplashStatus.SHOWED = true
                AdReportManager.logAdShown(interstitialAd.adUnitId)
                callback?.onHideAdRequestProgress(TAG, "$TAG >> Success - onHideAdRequestProgress [message] : Ad showed fullscreen content")
                callback?.onAdShowed(TAG, "Interstitial Ad showed fullscreen content")
                ElviNixAdmob.callBackAllApp.getCallBackInter().onDisplayedAds()
                // The dismissal goes through addOperation, so if the activity is not resumed when
                // the 500 ms pass, the dialog closes only when it next resumes.
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.addOperation {
                        dialogLoading.dismiss()
                    }
                }, 500)
            }

            override fun onAdImpression() {
                callback?.onAdImpression()
            }

            override fun onAdClicked() {
                callback?.onAdClicked(TAG, "Interstitial Ad was clicked")
                AdReportManager.logAdClicked(interstitialAd.adUnitId)
            }
        }
        interstitialAd.show(activity)
    }
}
