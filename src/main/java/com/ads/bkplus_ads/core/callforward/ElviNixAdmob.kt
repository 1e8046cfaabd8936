package com.ads.bkplus_ads.core.callforward

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.addOperation
import com.ads.bkplus_ads.core.callback.BkPlusAdmobInterstitialCallback
import com.ads.bkplus_ads.core.callback.BkPlusAdmobInterstitialSplashCallback
import com.ads.bkplus_ads.core.callback.BkPlusAdmobRewardedCallback
import com.ads.bkplus_ads.core.callback_all_app.CallBackAllApp
import com.ads.bkplus_ads.core.callback_all_app.InterstitialCallBack
import com.ads.bkplus_ads.core.callback_all_app.RewardCallBack
import com.ads.bkplus_ads.core.model.BkInterstitialAd
import com.ads.bkplus_ads.core.model.BkRewardedAd
import com.ads.bkplus_ads.core.model.BkRewardedInterstitialAd
import com.ads.bkplus_ads.core.tracking.AdRevenueTracking
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.calrifen.elvinix_ads.R

import java.util.HashMap

import kotlinx.coroutines.launch

/**
 * A singleton, so the mode flags, extras maps, splash flags and showing flag below are shared by
 * every caller in the process. None of this state is guarded by locks, and every ad callback below
 * writes to it directly.
 */
@Suppress("unused")
object ElviNixAdmob {

    /**
     * True from onAdShowedFullScreenContent until that ad is dismissed or fails to show, for every
     * format here, rewarded and rewarded interstitial included. Because it is internal, other code
     * in the module can read or set it too.
     */
    internal var interstitialShowingStatus = false
    /**
     * TAG resolves to "ElviNixAdmob". It is passed as the first argument of every callback and
     * prefixes most message strings.
     */
    val TAG = ElviNixAdmob::class.java.simpleName
    /**
     * Holder for the app-wide listeners. Load, loaded, displayed and dismissed events are
     * forwarded to its interstitial or reward listener in addition to the per-call callback. Its
     * getters are used as non-null, so CallBackAllApp decides what they return before any listener
     * has been set.
     */
    val callBackAllApp = CallBackAllApp()
    /**
     * When true, checkFail() replaces the unit id with an empty string just before the request is
     * built. The caller's id has already passed the empty check by then, so the request still goes
     * out.
     */
    private var adFailMode = false
    /**
     * When true, checkCondition() blocks every load and every id-based show before a request or
     * dialog is made. The overloads that take an already loaded ad never consult it.
     */
    private var noAdMode: Boolean = false
    // object Splash Status

    object SplashStatus {
        /**
         * LOADED is set as soon as a splash load finishes, on failure as well as on success. After
         * that, both loadAdInterstitialSplash and the id-based showAdInterstitialSplash return
         * early on every later call until resetSplashStatus() clears it.
         */
        var LOADED = false
        /**
         * SHOWED is set when a splash interstitial shows and checked by both
         * showAdInterstitialSplash overloads. It is cleared only by resetSplashStatus().
         */
        var SHOWED = false
    }

    /**
     * Replaces the app-wide interstitial listener. From then on the splash and interstitial paths
     * notify the new listener on their next events.
     */
    fun setCallBackAllAppInter(interstitialCallBack: InterstitialCallBack) {
        callBackAllApp.setCallBackInter(interstitialCallBack)
    }

    /**
     * Replaces the app-wide reward listener, which the rewarded and rewarded interstitial paths
     * both notify.
     */
    fun setCallBackAllAppReward(rewardCallBack: RewardCallBack) {
        callBackAllApp.setCallBackReward(rewardCallBack)
    }
    /**
     * Network extras attached to every splash and interstitial AdRequest, with one
     * addNetworkExtrasBundle call per entry. The map is empty by default, so requests carry no
     * extras until a map is set.
     */
    internal var listNetworkExtraBundleInter: HashMap<Class<out MediationExtrasReceiver>, Bundle> = hashMapOf()
    /**
     * Extras for rewarded and rewarded interstitial requests. They are kept apart from the
     * interstitial map so the two groups of formats can carry different bundles.
     */
    private var listNetworkExtraBundleRewarded: HashMap<Class<out MediationExtrasReceiver>, Bundle> = hashMapOf()

    /**
     * Stores the caller's map itself, not a copy. Entries the caller adds or removes later are
     * therefore seen by the next request built.
     */
    fun setListNetworkExtraBundleInter(list: HashMap<Class<out MediationExtrasReceiver>, Bundle>) {
        listNetworkExtraBundleInter = list
    }

    /**
     * Same as the interstitial setter: the reference is kept, so later changes to the caller's map
     * reach later rewarded requests.
     */
    fun setListNetworkExtraBundleRewarded(list: HashMap<Class<out MediationExtrasReceiver>, Bundle>) {
        listNetworkExtraBundleRewarded = list
    }

    fun setTimeOutInterstitial(time: Long) {
        timeOutInterstitial = time
    }

    /**
     * Takes effect on the next request, because checkFail() reads the flag each time an id is
     * prepared. Requests already sent are not affected.
     */
    fun setAdFailMode(adFailMode: Boolean) {
        this.adFailMode = adFailMode
    }

    /**
     * Read at request time by checkCondition(). An ad loaded before this was set can still be
     * shown with the ad-object overloads, which skip that check.
     */
    fun setNoAdMode(noAdMode: Boolean) {
        this.noAdMode = noAdMode
    }

    /**
     * Reports whether a full-screen ad from this object is on screen. The flag turns true in
     * onAdShowedFullScreenContent and back to false on dismiss or show failure.
     */
    fun isAdShowedFullScreenContent(): Boolean {
        return interstitialShowingStatus
    }
    /// ============================ USE RESET BOOL ===================================================================

    /**
     * Resets the splash loaded/showed flags.
     */
    fun resetSplashStatus() {
        // Clearing both flags opens the splash flow again. Until this runs, the first splash load
        // result blocks every further splash load and id-based splash show, and the first
        // successful splash show blocks every splash show.
        SplashStatus.LOADED = false
        SplashStatus.SHOWED = false
    }

    // /////////////////////  Splash //////////////////////
    /**
     * Load Splash ads and callback on the full-ads page.
     * @param activity:
     * @param interstitialAdUnitId:
     * @param callback: BkPlusAdmobInterstitialSplashCallback
     */

    fun loadAdInterstitialSplash(
        activity: FragmentActivity?,
        interstitialAdUnitId: String,
        callback: BkPlusAdmobInterstitialSplashCallback?,
    ) {
        // A null activity fails at once, before any progress callback. Callers therefore get
        // onAdFailed without a matching onHideAdRequestProgress on this path.
        if (activity == null) {
            callback?.onAdFailed(TAG, "activity null")
            return
        }

        // An earlier finished load, whether it succeeded or failed, blocks a new one. The callback
        // gets onInterstitialSplashLoaded and then onAdFailed, and no request is sent.
        if (SplashStatus.LOADED) {
            callback?.onInterstitialSplashLoaded(TAG, "inter splash already loaded")
            callback?.onAdFailed(TAG, "inter splash already loaded")
            return
        }
        // The empty-id check runs before checkCondition(). An empty id therefore reports only
        // onNextAction and onAdFailed, without the progress pair, and leaves LOADED untouched.
        if (interstitialAdUnitId != "") {
            callback?.onNextAction(TAG, "$TAG [Splash] >> Run - ElviNixAdmobInterstitialSplash [callback] : onNextAction()")
            callback?.onShowAdRequestProgress(
                TAG,
                "$TAG [Splash] >> Run - ElviNixAdmobInterstitialSplash [callback] : onShowAdRequestProgress()"
            )
            // Progress was already shown above, so the blocked path fires onHideAdRequestProgress
            // after onAdFailed to close it. conditionType() supplies the reason text for both.
            if (checkCondition()) {
                callback?.onAdFailed(TAG, conditionType())
                callback?.onHideAdRequestProgress(TAG, "$TAG [Splash] >> Error - onHideAdRequestProgress [message] : ${conditionType()}")
                return
            }
            // The id comes from checkFail(), so in adFailMode both the request and the id logged
            // by AdReportManager are an empty string rather than the caller's id.
            val id = checkFail(interstitialAdUnitId)
            val builder = AdRequest.Builder()
            // Each stored extras bundle is attached to this request under its adapter class.
            // Duplicate classes cannot occur because the map keys are unique.
            for (extra in listNetworkExtraBundleInter.entries) {
                builder.addNetworkExtrasBundle(extra.key, extra.value)
            }
            // The app-wide listener hears of the request before the SDK call, and the request is
            // logged with the same id that the load uses.
            callBackAllApp.getCallBackInter().onLoadAds()
            AdReportManager.logAdRequested(id)
            InterstitialAd.load(
                activity, id, builder.build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {
                        // LOADED is set on failure too, so a failed splash load is not retried by
                        // this method or by the id-based show until resetSplashStatus() runs.
                        SplashStatus.LOADED = true
                        callback?.onHideAdRequestProgress(TAG, "$TAG [Splash] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}")
                        callback?.onAdFailed(TAG, "Splash ${loadAdError.message}")
                    }

                    override fun onAdLoaded(@NonNull interstitialAd: InterstitialAd) {
                        SplashStatus.LOADED = true
                        AdReportManager.logAdLoaded(id)

                        // The revenue listener is attached before the ad is handed to the caller,
                        // so paid events from any later show of this ad go to AdRevenueTracking.
                        interstitialAd.onPaidEventListener =
                            AdRevenueTracking.getOnPaidEventListener(BkInterstitialAd(interstitialAd))

                        callback?.onHideAdRequestProgress(TAG, "Splash Ad was loaded")
                        // The loaded ad is returned unshown. showAdInterstitialSplash(activity,
                        // interstitialAd, callback) is the overload that shows it and records
                        // SHOWED.
                        callback?.onAdLoaded(interstitialAd)

                        callBackAllApp.getCallBackInter().onLoadedAds()
                    }
                }
            )
        } else {
            // With an empty id no request is made and LOADED stays false, so a later call with a
            // real id can still load the splash.
            callback?.onNextAction(TAG, "$TAG [Interstitial Splash] >> Run - BkPlusAdmobInterstitialCallback [callback] : onNextAction()")
            callback?.onAdFailed(TAG, "$TAG Splash ID is Empty")
        }
    }

    fun showAdInterstitialSplash(
        activity: FragmentActivity?,
        interstitialAd: InterstitialAd?,
        callback: BkPlusAdmobInterstitialSplashCallback?,
    ) {

        // A null activity fails before the loading dialog is built, so nothing needs to be
        // dismissed.
        if (activity == null) {
            callback?.onAdFailed(TAG, "activity null")
            return
        }
        // Only SHOWED is checked here, not LOADED. This overload receives an ad from
        // loadAdInterstitialSplash, which has already set LOADED, so checking LOADED would reject
        // every call.
        if (SplashStatus.SHOWED) {
            callback?.onInterstitialSplashShowed(TAG, "inter splash already showed")
            callback?.onAdFailed(TAG, "inter splash already showed")
            return
        }
        if (interstitialAd != null) {
            val context: Context = activity
            // A full-screen loading dialog covers the activity while the SDK opens the ad. It is
            // shown through addOperation and dismissed by the show, failure and delayed callbacks
            // below.
            val dialogLoading = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            dialogLoading.setContentView(R.layout.layout_loading)
            activity.addOperation {
                showAndAutoDismiss(activity, dialogLoading)
            }
            callback?.onNextAction(
                TAG,
                "$TAG [Splash] >> Run - ElviNixAdmobInterstitialSplash [callback] : onNextAction()"
            )
            callback?.onShowAdRequestProgress(
                TAG,
                "$TAG [Splash] >> Run - ElviNixAdmobInterstitialSplash [callback] : onShowAdRequestProgress()"
            )
            // The full-screen callback is set before show(), so every event of this show is routed
            // here. It replaces any callback set on this ad earlier.
            interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // The showing flag clears at once, but both dismiss notices are posted 300 ms
                    // later on the main looper. The app-wide listener is called first and receives
                    // true, marking a splash; the regular interstitial paths pass false.
                    interstitialShowingStatus = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        callBackAllApp.getCallBackInter().onAdDismissed(true)
                        callback?.onAdDismissed(TAG, "Interstitial Ad was dismissed")
                    }, 300)
                }

                override fun onAdFailedToShowFullScreenContent(@NonNull adError: AdError) {
                    // On a show failure the dialog is dismissed at once, because no
                    // onAdShowedFullScreenContent will follow to dismiss it.
                    activity.addOperation {
                        dialogLoading.dismiss()
                    }
                    interstitialShowingStatus = false
                    callback?.onHideAdRequestProgress(
                        TAG,
                        "$TAG [Splash] >> Error - onHideAdRequestProgress [message] : onAdFailedToShowFullScreenContent"
                    )
                    callback?.onAdFailed(TAG, "Splash Ad failed to show")
                    // Besides onAdFailed, the user sees a short toast carrying the SDK error
                    // message.
                    Toast.makeText(activity, "Show inter fail: ${adError.message}", Toast.LENGTH_SHORT).show()
                }

                override fun onAdShowedFullScreenContent() {
                    // The flag is set before any callback runs, so code reacting to onAdShowed
                    // already sees isAdShowedFullScreenContent() return true.
                    interstitialShowingStatus = true
                    // Report analytics when the ad is shown
                    AdReportManager.logAdShown(interstitialAd.adUnitId)

                    callback?.onHideAdRequestProgress(
                        TAG,
                        "$TAG [Splash] >> Success - onHideAdRequestProgress [message] : Ad showed fullscreen content"
                    )
                    callback?.onAdShowed(TAG, "Splash Ad showed fullscreen content")
                    callBackAllApp.getCallBackInter().onDisplayedAds()
                    // SHOWED is set only once the ad is really on screen. A show failure therefore
                    // leaves the splash eligible for another show attempt.
                    SplashStatus.SHOWED = true
                    // The loading dialog stays 500 ms after the ad appears and is then dismissed.
                    // The dismiss callback does not touch it again.
                    Handler(Looper.getMainLooper()).postDelayed({
                        activity.addOperation {
                            dialogLoading.dismiss()
                        }
                    }, 500)
                }

                override fun onAdClicked() {
                    callback?.onAdClicked(TAG, "Interstitial Ad was clicked")
                    // Clicks are logged with the ad's own adUnitId, just like the shown event
                    // above.
                    AdReportManager.logAdClicked(interstitialAd.adUnitId)
                }
            }
            interstitialAd.show(activity)
        } else {
            // A null ad fails without touching SplashStatus or building a dialog.
            callback?.onNextAction(TAG, "$TAG [Interstitial Splash] >> Run - BkPlusAdmobInterstitialCallback [callback] : onNextAction()")
            callback?.onAdFailed(TAG, "$TAG Splash is Empty")
        }
    }


    /**
     * Only shows the dialog and never dismisses it; dismissal is left to the ad callbacks. It
     * launches in the activity's lifecycleScope, so it runs on the main dispatcher and is
     * cancelled if the activity is destroyed first. The isShowing check stops a repeated call from
     * showing the same dialog twice.
     */
    internal fun showAndAutoDismiss(activity: FragmentActivity, dialogLoading: Dialog) {
        activity.lifecycleScope.launch {
            if (!dialogLoading.isShowing) dialogLoading.show()
        }
    }

    /**
     * Loads and shows a splash in one pass. The loading dialog appears before the request, and the
     * ad is shown as soon as onAdLoaded arrives, with no separate step for the caller.
     */
    fun showAdInterstitialSplash(activity: FragmentActivity?, interstitialAdUnitId: String, callback: BkPlusAdmobInterstitialSplashCallback?) {
        if (activity == null) {
            callback?.onAdFailed(TAG, "activity null")
            return
        }
        // LOADED blocks this overload too. It cannot run after loadAdInterstitialSplash or after
        // an earlier call of itself, whether that load worked or not, until resetSplashStatus().
        if (SplashStatus.LOADED) {
            callback?.onInterstitialSplashLoaded(TAG, "inter splash already loaded")
            callback?.onAdFailed(TAG, "inter splash already loaded")
            return
        }
        if (SplashStatus.SHOWED) {
            callback?.onInterstitialSplashShowed(TAG, "inter splash already showed")
            callback?.onAdFailed(TAG, "inter splash already showed")
            return
        }
        if (interstitialAdUnitId != "") {
            // Here checkCondition() runs before the dialog and the progress callbacks. A blocked
            // call therefore reports only onNextAction and onAdFailed and never shows the dialog.
            if (checkCondition()) {
                callback?.onNextAction(TAG, "$TAG [Splash] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
                callback?.onAdFailed(TAG, conditionType())
                return
            }
            val context: Context = activity
            val dialogLoading = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            dialogLoading.setContentView(R.layout.layout_loading)
            activity.addOperation {
                showAndAutoDismiss(activity, dialogLoading)
            }
            callback?.onNextAction(TAG, "$TAG [Splash] >> Run - ElviNixAdmobInterstitialSplash [callback] : onNextAction()")
            callback?.onShowAdRequestProgress(
                TAG,
                "$TAG [Splash] >> Run - ElviNixAdmobInterstitialSplash [callback] : onShowAdRequestProgress()"
            )
            // The id is prepared after the dialog is up, so in adFailMode the dialog still shows
            // and is dismissed by the failure callback.
            val id = checkFail(interstitialAdUnitId)
            val builder = AdRequest.Builder()
            for (extra in listNetworkExtraBundleInter.entries) {
                builder.addNetworkExtrasBundle(extra.key, extra.value)
            }
            callBackAllApp.getCallBackInter().onLoadAds()
            AdReportManager.logAdRequested(id)
            // The activity serves as the Context for the load, and the same activity is used for
            // show() once the ad arrives.
            InterstitialAd.load(context, id, builder.build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {
                        // A failure sets LOADED, which blocks later splash attempts, and dismisses
                        // the dialog shown before the request.
                        SplashStatus.LOADED = true
                        activity.addOperation {
                            dialogLoading.dismiss()
                        }

                        callback?.onHideAdRequestProgress(TAG, "$TAG [Splash] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}")
                        callback?.onAdFailed(TAG, "Splash ${loadAdError.message}")
                    }

                    override fun onAdLoaded(@NonNull interstitialAd: InterstitialAd) {
                        // Unlike loadAdInterstitialSplash, the app-wide onLoadedAds fires first
                        // here, before LOADED is set and before the per-call callbacks.
                        callBackAllApp.getCallBackInter().onLoadedAds()
                        SplashStatus.LOADED = true

                        AdReportManager.logAdLoaded(id)
                        interstitialAd.onPaidEventListener =
                            AdRevenueTracking.getOnPaidEventListener(BkInterstitialAd(interstitialAd))

                        callback?.onHideAdRequestProgress(TAG, "Splash Ad was loaded")
                        // The caller still receives the ad through onAdLoaded, but this method
                        // shows it right below, so the caller gets it while the show is starting.
                        callback?.onAdLoaded(interstitialAd)

                        // The full-screen callback is attached to the fresh ad before show(), so
                        // the dismiss, failure, show and click events follow the same rules as the
                        // ad-object overload.
                        interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                interstitialShowingStatus = false
                                Handler(Looper.getMainLooper()).postDelayed({
                                    callBackAllApp.getCallBackInter().onAdDismissed(true)
                                    callback?.onAdDismissed(TAG, "Splash Ad was dismissed")
                                }, 300)

                            }

                            override fun onAdFailedToShowFullScreenContent(@NonNull adError: AdError) {
                                activity.addOperation {
                                    dialogLoading.dismiss()
                                }
                                interstitialShowingStatus = false
                                callback?.onHideAdRequestProgress(
                                    TAG,
                                    "$TAG [Splash] >> Error - onHideAdRequestProgress [message] : onAdFailedToShowFullScreenContent"
                                )
                                callback?.onAdFailed(TAG, "Splash Ad failed to show")
                                Toast.makeText(activity, "Show inter fail: ${adError.message}", Toast.LENGTH_SHORT).show()
                            }

                            override fun onAdShowedFullScreenContent() {
                                interstitialShowingStatus = true
                                AdReportManager.logAdShown(interstitialAd.adUnitId)

                                callback?.onHideAdRequestProgress(
                                    TAG,
                                    "$TAG [Splash] >> Success - onHideAdRequestProgress [message] : Ad showed fullscreen content"
                                )
                                callback?.onAdShowed(TAG, "Splash Ad showed fullscreen content")
                                callBackAllApp.getCallBackInter().onDisplayedAds()
                                // SHOWED is set only on a real show. After a show failure LOADED
                                // is still true, so this overload stays blocked until
                                // resetSplashStatus().
                                SplashStatus.SHOWED = true
                                Handler(Looper.getMainLooper()).postDelayed({
                                    activity.addOperation {
                                        dialogLoading.dismiss()
                                    }
                                }, 500)
                            }

                            override fun onAdClicked() {
                                callback?.onAdClicked(TAG, "Interstitial Ad was clicked")
                                AdReportManager.logAdClicked(interstitialAd.adUnitId)


                            }
                        }
                        )
                        // Shown on the activity that started the call; the dialog is already on
                        // screen beneath it.
                        interstitialAd.show(activity)

                    }
                }
            )
        } else {
            callback?.onNextAction(
                TAG,
                "$TAG [InterstitialSplash] >> Run - BkPlusAdmobInterstitialCallback [callback] : onNextAction()"
            )
            callback?.onAdFailed(TAG, "$TAG Splash ID is Empty")
        }
    }

    // ////////////////////////////// Interstitial ////////////////////////////////
    /**
     * When you want to show an ad, we have to make 2 requests and 2 callbacks.
     *
     *      +) Request load ad -> loadAdInterstitial() -> callback: onAdLoaded()
     *      +) Request show ad -> showAdInterstitial() -> callback: onAdShowed()
     *
     * For example:
     * Whenever you want to load a page where ads appear, you can request, and when you want to show, you can show immediately
     *
     * @param activity:
     * @param callback: BkPlusAdmobInterstitialCallback
     * @param interstitialAdUnitId: String
     */


    fun loadAdInterstitial(
        activity: FragmentActivity?,
        interstitialAdUnitId: String,
        callback: BkPlusAdmobInterstitialCallback?,
    ) {
        if (activity == null) {
            callback?.onAdFailed(TAG, "activity null")
            return
        }
        // There are no status flags on the interstitial path, so each call with a non-empty id
        // sends a new request.
        if (interstitialAdUnitId != "") {
            callback?.onNextAction(TAG, "$TAG [Interstitial] >> Run - BkPlusAdmobInterstitialCallback [callback] : onNextAction()")
            callback?.onShowAdRequestProgress(
                TAG,
                "$TAG [Interstitial] >> Run - BkPlusAdmobInterstitialCallback [callback] : onShowAdRequestProgress()"
            )

            // The blocked path closes the progress that was opened above: onAdFailed first, then
            // onHideAdRequestProgress.
            if (checkCondition()) {
                callback?.onAdFailed(TAG, conditionType())
                callback?.onHideAdRequestProgress(TAG, "$TAG [Interstitial] >> Error - onHideAdRequestProgress [message] : ${conditionType()}")
                return
            }
            // In adFailMode the empty id from checkFail() is what both the request and
            // AdReportManager.logAdRequested receive.
            val id = checkFail(interstitialAdUnitId)
            val builder = AdRequest.Builder()
            for (extra in listNetworkExtraBundleInter.entries) {
                builder.addNetworkExtrasBundle(extra.key, extra.value)
            }
            callBackAllApp.getCallBackInter().onLoadAds()
            AdReportManager.logAdRequested(id)
            InterstitialAd.load(
                activity, id, builder.build(),
                object : InterstitialAdLoadCallback() {
                    // A failed load has nothing to clean up, because this method shows no dialog.
                    override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {
                        callback?.onHideAdRequestProgress(TAG, "$TAG [Interstitial] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}")
                        callback?.onAdFailed(TAG, "Interstitial ${loadAdError.message}")
                    }

                    override fun onAdLoaded(@NonNull interstitialAd: InterstitialAd) {
                        interstitialAd.onPaidEventListener =
                            AdRevenueTracking.getOnPaidEventListener(BkInterstitialAd(interstitialAd))

                        // Loaded is logged with the ad's own adUnitId, while the request was
                        // logged with the id returned by checkFail().
                        AdReportManager.logAdLoaded(interstitialAd.adUnitId)

                        callback?.onHideAdRequestProgress(TAG, "Interstitial Ad was loaded")
                        // The ad is returned unshown. showAdInterstitial(activity, interstitialAd,
                        // callback) shows it later.
                        callback?.onAdLoaded(interstitialAd)

                        callBackAllApp.getCallBackInter().onLoadedAds()
                    }
                }
            )
        } else {
            callback?.onNextAction(TAG, "$TAG [Interstitial] >> Run - BkPlusAdmobInterstitialCallback [callback] : onNextAction()")
            callback?.onAdFailed(TAG, "$TAG Interstitial ID is Empty")
        }
    }

    fun showAdInterstitial(
        activity: FragmentActivity?,
        interstitialAd: InterstitialAd?,
        callback: BkPlusAdmobInterstitialCallback?,
    ) {

        if (activity == null) {
            callback?.onAdFailed(TAG, "activity null")
            return
        }

        // There is no checkCondition() call here. An ad loaded earlier is shown even if noAdMode
        // was set, or the resume flow reopened, in the meantime.
        if (interstitialAd != null) {
            val context: Context = activity
            // The loading dialog uses the same full-screen theme and layout as the splash path.
            val dialogLoading = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            dialogLoading.setContentView(R.layout.layout_loading)
            activity.addOperation {
                showAndAutoDismiss(activity, dialogLoading)
            }

            callback?.onNextAction(TAG, "$TAG [Interstitial] >> Run - BkPlusAdmobInterstitialCallback [callback] : onNextAction()")
            callback?.onShowAdRequestProgress(
                TAG,
                "$TAG [Interstitial] >> Run - BkPlusAdmobInterstitialCallback [callback] : onShowAdRequestProgress()"
            )
            interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    interstitialShowingStatus = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        // false tells the app-wide listener that this dismissal was not a splash,
                        // after the same 300 ms delay the splash path uses.
                        callBackAllApp.getCallBackInter().onAdDismissed(false)
                        callback?.onAdDismissed(TAG, "Interstitial Ad was dismissed")
                    }, 300)
                }

                override fun onAdFailedToShowFullScreenContent(@NonNull adError: AdError) {
                    activity.addOperation {
                        dialogLoading.dismiss()
                    }
                    // The flag is cleared after the dialog dismissal is queued, so both happen
                    // before the failure is reported.
                    interstitialShowingStatus = false
                    callback?.onHideAdRequestProgress(
                        TAG,
                        "$TAG [Interstitial] >> Error - onHideAdRequestProgress [message] : onAdFailedToShowFullScreenContent"
                    )
                    callback?.onAdFailed(TAG, "Interstitial Ad failed to show")

                    // The short toast with the SDK error message is shown after onAdFailed has
                    // been called.
                    Toast.makeText(activity, "Show inter fail: ${adError.message}", Toast.LENGTH_SHORT).show()
                }

                override fun onAdShowedFullScreenContent() {
                    interstitialShowingStatus = true
                    // The shown event is logged as soon as the SDK reports the ad on screen,
                    // before the per-call and app-wide notices.
                    AdReportManager.logAdShown(interstitialAd.adUnitId)
                    callback?.onHideAdRequestProgress(
                        TAG,
                        "$TAG [Interstitial] >> Success - onHideAdRequestProgress [message] : Ad showed fullscreen content"
                    )
                    callback?.onAdShowed(TAG, "Interstitial Ad showed fullscreen content")
                    callBackAllApp.getCallBackInter().onDisplayedAds()


                    // Now that it's showing, dismiss loading
                    Handler(Looper.getMainLooper()).postDelayed({
                        activity.addOperation {
                            dialogLoading.dismiss()
                        }
                    }, 500)
                }

                override fun onAdClicked() {
                    callback?.onAdClicked(TAG, "Interstitial Ad was clicked")
                    AdReportManager.logAdClicked(interstitialAd.adUnitId)


                }
            }
            // show() runs right after the dialog request, so the dialog and the ad opening
            // overlap.
            interstitialAd.show(activity)
        } else {
            callback?.onNextAction(TAG, "$TAG [Interstitial] >> Run - BkPlusAdmobInterstitialCallback [callback] : onNextAction()")
            // A null ad fails after onNextAction, without building a dialog.
            callback?.onAdFailed(TAG, "$TAG Interstitial is Empty")
        }

    }

    /**
     * Loads and shows an interstitial in one pass: checks first, then the dialog, the request, and
     * show() inside onAdLoaded.
     */
    fun showAdInterstitial(activity: FragmentActivity?, interstitialAdUnitId: String, callback: BkPlusAdmobInterstitialCallback?) {
        if (activity == null) {
            callback?.onAdFailed(TAG, "activity null")
            return
        }
        if (interstitialAdUnitId != "") {

            // checkCondition() runs before the dialog is built, so a blocked call shows no dialog
            // and fires no progress callbacks.
            if (checkCondition()) {
                callback?.onNextAction(TAG, "$TAG [Interstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
                callback?.onAdFailed(TAG, conditionType())
                return
            }
            val context: Context = activity
            val dialogLoading = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            dialogLoading.setContentView(R.layout.layout_loading)

            //  Load
            activity.addOperation {
                showAndAutoDismiss(activity, dialogLoading)
            }

            callback?.onNextAction(TAG, "$TAG [Interstitial] >> Run - BkPlusAdmobInterstitialCallback [callback] : onNextAction()")
            callback?.onShowAdRequestProgress(
                TAG,
                "$TAG [Interstitial] >> Run - BkPlusAdmobInterstitialCallback [callback] : onShowAdRequestProgress()"
            )
            val id = checkFail(interstitialAdUnitId)
            val builder = AdRequest.Builder()
            for (extra in listNetworkExtraBundleInter.entries) {
                builder.addNetworkExtrasBundle(extra.key, extra.value)
            }
            // The app-wide onLoadAds is not fired on this path; the app-wide listener only hears
            // onLoadedAds once the load succeeds.
            AdReportManager.logAdRequested(id)


            InterstitialAd.load(
                context, id, builder.build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {
                        // A load failure dismisses the dialog shown before the request and also
                        // toasts the SDK message, which loadAdInterstitial does not do.
                        activity.addOperation {
                            dialogLoading.dismiss()
                        }
                        Toast.makeText(activity, "Load fail inter: ${loadAdError.message}", Toast.LENGTH_SHORT).show()
                        callback?.onHideAdRequestProgress(TAG, "$TAG [Interstitial] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}")
                        callback?.onAdFailed(TAG, "Interstitial ${loadAdError.message}")
                    }

                    override fun onAdLoaded(@NonNull interstitialAd: InterstitialAd) {
                        // The app-wide onLoadedAds fires before the revenue listener and the
                        // per-call callbacks.
                        callBackAllApp.getCallBackInter().onLoadedAds()
                        interstitialAd.onPaidEventListener =
                            AdRevenueTracking.getOnPaidEventListener(BkInterstitialAd(interstitialAd))


                        callback?.onHideAdRequestProgress(TAG, "Interstitial Ad was loaded")
                        // Loaded is logged with the id from checkFail(), unlike
                        // loadAdInterstitial, which uses the ad's adUnitId.
                        AdReportManager.logAdLoaded(id)

                        callback?.onAdLoaded(interstitialAd)
                        // The full-screen callback is set before show() and follows the same rules
                        // as showAdInterstitial(activity, interstitialAd, callback), including the
                        // false dismiss flag.
                        interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                interstitialShowingStatus = false
                                Handler(Looper.getMainLooper()).postDelayed({
                                    callBackAllApp.getCallBackInter().onAdDismissed(false)
                                    callback?.onAdDismissed(TAG, "Interstitial Ad was dismissed")
                                }, 300)
                            }

                            override fun onAdFailedToShowFullScreenContent(@NonNull adError: AdError) {
                                activity.addOperation {
                                    dialogLoading.dismiss()
                                }
                                interstitialShowingStatus = false
                                callback?.onHideAdRequestProgress(
                                    TAG,
                                    "$TAG [Interstitial] >> Error - onHideAdRequestProgress [message] : onAdFailedToShowFullScreenContent"
                                )
                                callback?.onAdFailed(TAG, "Interstitial Ad failed to show")
                                Toast.makeText(activity, "Show inter fail: ${adError.message}", Toast.LENGTH_SHORT).show()
                            }

                            override fun onAdShowedFullScreenContent() {
                                interstitialShowingStatus = true
                                AdReportManager.logAdShown(interstitialAd.adUnitId)
                                callback?.onHideAdRequestProgress(
                                    TAG,
                                    "$TAG [Interstitial] >> Success - onHideAdRequestProgress [message] : Ad showed fullscreen content"
                                )
                                callback?.onAdShowed(TAG, "Interstitial Ad showed fullscreen content")
                                callBackAllApp.getCallBackInter().onDisplayedAds()
                                Handler(Looper.getMainLooper()).postDelayed({
                                    activity.addOperation {
                                        dialogLoading.dismiss()
                                    }
                                }, 500)
                            }

                            override fun onAdClicked() {
                                callback?.onAdClicked(TAG, "Interstitial Ad was clicked")
                                AdReportManager.logAdClicked(interstitialAd.adUnitId)
                            }
                        }
                        )
                        // The ad is shown at once from inside onAdLoaded. The caller received it
                        // through onAdLoaded a moment earlier.
                        interstitialAd.show(activity)
                    }
                }
            )
        } else {

            callback?.onNextAction(TAG, "$TAG [Interstitial] >> Run - BkPlusAdmobInterstitialCallback [callback] : onNextAction()")
            callback?.onAdFailed(TAG, "$TAG Interstitial ID is Empty")
        }
    }

    //  //////////////////////////////  Rewarded Ad ///////////////////////////////
    /**
     * load & show Reward Ad.
     * Requirement: require mAdUnitIdRewarded (already implemented Mediation)
     * Functionality: Callback to take action when a user successfully completes the app's
     *                specified tasks will enhance the user's experience of the app
     * @param activity:
     * @param callback: BkPlusAdmobRewardedCallback
     */

    fun loadAdRewarded(
        activity: FragmentActivity?,
        mAdUnitIdRewarded: String,
        callback: BkPlusAdmobRewardedCallback,
    ) {
        // The rewarded callback parameter is non-null, so every notice on the rewarded paths is
        // delivered without null checks.
        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }
        // An empty id skips both the request and the progress pair.
        if (mAdUnitIdRewarded != "") {

            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
            callback.onShowAdRequestProgress(
                TAG,
                "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()"
            )

            // Same order on the blocked path as the interstitial load: onAdFailed first, then
            // onHideAdRequestProgress.
            if (checkCondition()) {
                callback.onAdFailed(TAG, conditionType())
                callback.onHideAdRequestProgress(TAG, "$TAG [RewardedAd] >> Error - onHideAdRequestProgress [message] : ${conditionType()}")
                return
            }


            val id = checkFail(mAdUnitIdRewarded)
            val builder = AdRequest.Builder()
            // Rewarded requests use the rewarded extras map, not the interstitial one.
            for (extra in listNetworkExtraBundleRewarded.entries) {
                builder.addNetworkExtrasBundle(extra.key, extra.value)
            }
            callBackAllApp.getCallBackReward().onLoadAds()
            AdReportManager.logAdRequested(id)


            RewardedAd.load(
                activity, id, builder.build(),
                object : RewardedAdLoadCallback() {

                    override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {
                        callback.onHideAdRequestProgress(TAG, "$TAG [RewardedAd] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}")
                        callback.onAdFailed(TAG, "RewardedAd ${loadAdError.message}")
                    }

                    override fun onAdLoaded(@NonNull rewardedAd: RewardedAd) {
                        // The revenue listener wraps the ad in BkRewardedAd before any callback,
                        // so paid events from the later show are tracked.
                        rewardedAd.onPaidEventListener =
                            AdRevenueTracking.getOnPaidEventListener(BkRewardedAd(rewardedAd))
                        AdReportManager.logAdLoaded(id)

                        callback.onHideAdRequestProgress(TAG, "Interstitial Ad was loaded")
                        // The unshown RewardedAd is returned through onRewardAdLoaded.
                        // showAdRewarded(activity, rewardedAd, callback) shows it.
                        callback.onRewardAdLoaded(rewardedAd)
                        callBackAllApp.getCallBackReward().onLoadedAds()
                    }
                }
            )
        } else {
            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
            callback.onAdFailed(TAG, "$TAG Rewarded Unit is Empty")
        }
    }

    fun showAdRewarded(
        activity: FragmentActivity?,
        rewardedAd: RewardedAd?,
        callback: BkPlusAdmobRewardedCallback,
    ) {

        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }

        // Like the interstitial ad-object overload, this skips checkCondition() and shows an ad
        // loaded earlier.
        if (rewardedAd != null) {
            val context: Context = activity
            val dialogLoading = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            dialogLoading.setContentView(R.layout.layout_loading)
            activity.addOperation {
                showAndAutoDismiss(activity, dialogLoading)
            }
            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onShowAdRequestProgress(
                TAG,
                "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()"
            )
            rewardedAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Unlike the interstitial paths, the app-wide onAdDismissed fires at once,
                    // while the per-call onAdDismissed waits 300 ms. The app-wide listener is
                    // therefore notified first.
                    interstitialShowingStatus = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        callback.onAdDismissed(TAG, "Rewarded Ad was dismissed")
                    }, 300)
                    callBackAllApp.getCallBackReward().onAdDismissed()
                }

                // A show failure dismisses the dialog at once and reports onAdFailed. The rewarded
                // paths show no toast.
                override fun onAdFailedToShowFullScreenContent(@NonNull adError: AdError) {
                    activity.addOperation {
                        dialogLoading.dismiss()
                    }
                    interstitialShowingStatus = false

                    callback.onHideAdRequestProgress(
                        TAG,
                        "$TAG [RewardedAd] >> Error - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdFailedToShowFullScreenContent"
                    )
                    callback.onAdFailed(TAG, "Interstitial Ad failed to show")
                }

                override fun onAdShowedFullScreenContent() {
                    // The same showing flag as the interstitials is set, so
                    // isAdShowedFullScreenContent() also covers rewarded ads.
                    interstitialShowingStatus = true
                    AdReportManager.logAdShown(rewardedAd.adUnitId)
                    callback.onHideAdRequestProgress(
                        TAG,
                        "$TAG [RewardedAd] >> Success - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdShowedFullScreenContent"
                    )
                    callback.onAdShowed(TAG, "Rewarded Ad showed fullscreen content")
                    Handler(Looper.getMainLooper()).postDelayed({
                        activity.addOperation {
                            dialogLoading.dismiss()
                        }
                    }, 500)
                    // The app-wide onDisplayedAds fires right after the 500 ms dialog dismissal is
                    // queued, not after it runs.
                    callBackAllApp.getCallBackReward().onDisplayedAds()
                }

                override fun onAdClicked() {
                    callback.onAdClicked(TAG, "Interstitial Ad was clicked")
                    AdReportManager.logAdClicked(rewardedAd.adUnitId)


                }
            })
            // The reward arrives through the listener passed to show(), separate from the
            // full-screen callback. Its timing relative to onAdDismissed is therefore set by the
            // SDK, not by this code.
            rewardedAd.show(
                activity
            ) { rewardItem: RewardItem ->
                callback.onUserEarnedReward(TAG, rewardItem)
            }
        } else {
            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onAdFailed(TAG, "$TAG Rewarded Unit Id is Empty")
        }

    }

    /**
     * Loads and shows a rewarded ad in one pass, behind the loading dialog.
     */
    fun showAdRewarded(activity: FragmentActivity?, mAdUnitIdRewarded: String, callback: BkPlusAdmobRewardedCallback) {
        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }
        if (mAdUnitIdRewarded != "") {

            // The blocked path fires onNextAction and onAdFailed only; no dialog is built and no
            // progress pair is opened.
            if (checkCondition()) {
                callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
                callback.onAdFailed(TAG, conditionType())
                return
            }

            val context: Context = activity
            val dialogLoading = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            dialogLoading.setContentView(R.layout.layout_loading)
            activity.addOperation {
                showAndAutoDismiss(activity, dialogLoading)
            }
            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onShowAdRequestProgress(
                TAG,
                "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()"
            )

            // In adFailMode the request and every log below use the empty id from checkFail().
            val id = checkFail(mAdUnitIdRewarded)
            val builder = AdRequest.Builder()
            for (extra in listNetworkExtraBundleRewarded.entries) {
                builder.addNetworkExtrasBundle(extra.key, extra.value)
            }
            // Unlike the one-pass interstitial, this path does fire the app-wide onLoadAds before
            // the request.
            callBackAllApp.getCallBackReward().onLoadAds()
            AdReportManager.logAdRequested(id)
            RewardedAd.load(
                context, id, builder.build(),
                object : RewardedAdLoadCallback() {

                    override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {
                        // A load failure dismisses the dialog and closes the progress pair before
                        // onAdFailed.
                        activity.addOperation {
                            dialogLoading.dismiss()
                        }
                        callback.onHideAdRequestProgress(
                            TAG,
                            "$TAG [RewardedAd] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}"
                        )
                        callback.onAdFailed(TAG, "RewardedAd ${loadAdError.message}")
                    }

                    override fun onAdLoaded(@NonNull rewardedAd: RewardedAd) {
                        // The revenue listener is set first. Then come the per-call progress and
                        // loaded notices, the app-wide onLoadedAds, the full-screen callback and
                        // finally show().
                        rewardedAd.onPaidEventListener =
                            AdRevenueTracking.getOnPaidEventListener(BkRewardedAd(rewardedAd))

                        callback.onHideAdRequestProgress(TAG, "Interstitial Ad was loaded")
                        AdReportManager.logAdLoaded(id)
                        callback.onRewardAdLoaded(rewardedAd)
                        callBackAllApp.getCallBackReward().onLoadedAds()

                        // The full-screen callback is assigned before show(), with the same order
                        // of app-wide and per-call dismiss notices as the ad-object overload.
                        rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                interstitialShowingStatus = false
                                Handler(Looper.getMainLooper()).postDelayed({
                                    callback.onAdDismissed(TAG, "Rewarded Ad was dismissed")
                                }, 300)
                                callBackAllApp.getCallBackReward().onAdDismissed()
                            }

                            override fun onAdFailedToShowFullScreenContent(@NonNull adError: AdError) {
                                activity.addOperation {
                                    dialogLoading.dismiss()
                                }
                                interstitialShowingStatus = false
                                callback.onHideAdRequestProgress(
                                    TAG,
                                    "$TAG [RewardedAd] >> Error - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdFailedToShowFullScreenContent"
                                )
                                callback.onAdFailed(TAG, "Interstitial Ad failed to show")
                            }

                            override fun onAdShowedFullScreenContent() {
                                interstitialShowingStatus = true
                                AdReportManager.logAdShown(rewardedAd.adUnitId)

                                callback.onHideAdRequestProgress(
                                    TAG,
                                    "$TAG [RewardedAd] >> Success - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdShowedFullScreenContent"
                                )
                                callback.onAdShowed(TAG, "Rewarded Ad showed fullscreen content")
                                Handler(Looper.getMainLooper()).postDelayed({
                                    activity.addOperation {
                                        dialogLoading.dismiss()
                                    }
                                }, 500)
                                callBackAllApp.getCallBackReward().onDisplayedAds()
                            }

                            override fun onAdClicked() {
                                callback.onAdClicked(TAG, "Interstitial Ad was clicked")
                                AdReportManager.logAdClicked(rewardedAd.adUnitId)


                            }
                        }
                        // The ad is shown from inside onAdLoaded. Earned rewards go to
                        // onUserEarnedReward through the listener passed here.
                        rewardedAd.show(
                            activity
                        ) { rewardItem: RewardItem ->
                            callback.onUserEarnedReward(TAG, rewardItem)
                        }
                    }

                }
            )
        } else {
            // In this empty-id branch onAdFailed comes before onNextAction, the reverse of the
            // other empty-id branches in this object.
            callback.onAdFailed(TAG, "$TAG Rewarded Unit Id is Empty")
            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
        }
    }
    //  ////////////////////////////// Rewarded Interstitial //////////////////////////////

    /**
     *
     * Rewarded Interstitial Ad was created by Admob that is combined between Interstitial and Reward Ad.
     *
     * @param activity:
     * @param callback: BkPlusAdmobRewardedCallback
     */
    fun loadAdRewardedInterstitial(
        activity: FragmentActivity?,
        mAdUnitIdRewardedInterstitial: String,
        callback: BkPlusAdmobRewardedCallback,
    ) {
        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }
        // Rewarded interstitials follow the same check order as the rewarded load: empty id, then
        // checkCondition(), then request.
        if (mAdUnitIdRewardedInterstitial != "") {
            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onShowAdRequestProgress(
                TAG,
                "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()"
            )

            // onAdFailed carries the conditionType() reason, and the progress opened above is then
            // closed.
            if (checkCondition()) {
                callback.onAdFailed(TAG, conditionType())
                callback.onHideAdRequestProgress(
                    TAG,
                    "$TAG [RewardedInterstitial] >> Error - onHideAdRequestProgress [message] : ${conditionType()}"
                )
                return
            }

            val id = checkFail(mAdUnitIdRewardedInterstitial)
            val builder = AdRequest.Builder()
            // Rewarded interstitials share the rewarded extras map.
            for (extra in listNetworkExtraBundleRewarded.entries) {
                builder.addNetworkExtrasBundle(extra.key, extra.value)
            }
            callBackAllApp.getCallBackReward().onLoadAds()
            AdReportManager.logAdRequested(id)

            // The rewarded interstitial is requested with the activity as Context.
            RewardedInterstitialAd.load(
                activity, id, builder.build(),
                object : RewardedInterstitialAdLoadCallback() {

                    override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {
                        callback.onHideAdRequestProgress(
                            TAG,
                            "$TAG [RewardedInterstitial] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}"
                        )
                        callback.onAdFailed(TAG, "RewardedInterstitial ${loadAdError.message}")
                    }

                    override fun onAdLoaded(@NonNull rewardedInterstitialAd: RewardedInterstitialAd) {
                        // The ad is wrapped in BkRewardedInterstitialAd for revenue tracking
                        // before it reaches the caller.
                        rewardedInterstitialAd.onPaidEventListener =
                            AdRevenueTracking.getOnPaidEventListener(BkRewardedInterstitialAd(rewardedInterstitialAd))


                        callback.onHideAdRequestProgress(TAG, "Interstitial Ad was loaded")
                        AdReportManager.logAdLoaded(id)
                        // This ad goes to onRewardedInterstitialAdLoaded rather than
                        // onRewardAdLoaded, although both belong to the same
                        // BkPlusAdmobRewardedCallback.
                        callback.onRewardedInterstitialAdLoaded(rewardedInterstitialAd)
                        callBackAllApp.getCallBackReward().onLoadedAds()

                    }
                }
            )
        } else {
            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onAdFailed(TAG, "$TAG Rewarded Interstitial Id Is Empty")
        }
    }

    fun showAdRewardedInterstitial(
        activity: FragmentActivity?,
        ad: RewardedInterstitialAd?,
        callback: BkPlusAdmobRewardedCallback,
    ) {
        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }

        // This overload builds no loading dialog, so none of its callbacks has anything to
        // dismiss.
        if (ad != null) {
            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onShowAdRequestProgress(
                TAG,
                "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()"
            )
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    interstitialShowingStatus = false
                    // As on the rewarded path, the per-call dismiss notice waits 300 ms while the
                    // app-wide one fires at once.
                    Handler(Looper.getMainLooper()).postDelayed({
                        callback.onAdDismissed(TAG, "RewardedInterstitial Ad was dismissed")
                    }, 300)
                    callBackAllApp.getCallBackReward().onAdDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(@NonNull adError: AdError) {
                    interstitialShowingStatus = false
                    callback.onHideAdRequestProgress(
                        TAG,
                        "$TAG [RewardedInterstitial] >> Error - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdFailedToShowFullScreenContent"
                    )
                    callback.onAdFailed(TAG, "RewardedInterstitial Ad failed to show")
                }

                override fun onAdShowedFullScreenContent() {
                    // The shared showing flag is set here as well, and the shown event is logged
                    // with the ad's adUnitId.
                    interstitialShowingStatus = true
                    AdReportManager.logAdShown(ad.adUnitId)

                    callback.onHideAdRequestProgress(
                        TAG,
                        "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdShowedFullScreenContent"
                    )
                    callback.onAdShowed(TAG, "RewardedInterstitial Ad showed fullscreen content")
                    callBackAllApp.getCallBackReward().onDisplayedAds()
                }

                override fun onAdClicked() {
                    callback.onAdClicked(TAG, "Interstitial Ad was clicked")
                    AdReportManager.logAdClicked(ad.adUnitId)


                }
            })
            // Earned rewards are delivered to onUserEarnedReward through the listener passed to
            // show().
            ad.show(
                activity
            ) { rewardItem: RewardItem ->
                callback.onUserEarnedReward(TAG, rewardItem)
            }
        } else {
            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onAdFailed(TAG, "$TAG Rewarded Interstitial Id Is Empty")
        }
    }

    /**
     * Loads and shows a rewarded interstitial in one pass, with the same dialog handling as the
     * rewarded one-pass path.
     */
    fun showAdRewardedInterstitial(activity: FragmentActivity?, mAdUnitIdRewardedInterstitial: String, callback: BkPlusAdmobRewardedCallback) {
        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }
        if (mAdUnitIdRewardedInterstitial != "") {
            // checkCondition() runs before the dialog, so a blocked call never shows it.
            if (checkCondition()) {
                callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
                callback.onAdFailed(TAG, conditionType())
                return
            }
            val context: Context = activity
            val dialogLoading = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            dialogLoading.setContentView(R.layout.layout_loading)

            //   load

            activity.addOperation {
                showAndAutoDismiss(activity, dialogLoading)
            }


            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
            callback.onShowAdRequestProgress(
                TAG,
                "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()"
            )
            val id = checkFail(mAdUnitIdRewardedInterstitial)
            val builder = AdRequest.Builder()
            for (extra in listNetworkExtraBundleRewarded.entries) {
                builder.addNetworkExtrasBundle(extra.key, extra.value)
            }
            // The app-wide reward listener hears onLoadAds before the request.
            callBackAllApp.getCallBackReward().onLoadAds()
            AdReportManager.logAdRequested(id)
            RewardedInterstitialAd.load(
                context, id, builder.build(),
                object : RewardedInterstitialAdLoadCallback() {

                    override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {

                        // A load failure dismisses the dialog before the per-call failure notices.
                        activity.addOperation {
                            dialogLoading.dismiss()
                        }
                        callback.onHideAdRequestProgress(
                            TAG,
                            "$TAG [RewardedInterstitial] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}"
                        )
                        callback.onAdFailed(TAG, "RewardedInterstitial ${loadAdError.message}")
                    }

                    // Here the ad reaches onRewardedInterstitialAdLoaded before its revenue
                    // listener is attached, the reverse of the other load paths. The listener is
                    // still in place before show().
                    override fun onAdLoaded(@NonNull rewardedInterstitialAd: RewardedInterstitialAd) {
                        callback.onHideAdRequestProgress(TAG, "Interstitial Ad was loaded")
                        AdReportManager.logAdLoaded(id)
                        callback.onRewardedInterstitialAdLoaded(rewardedInterstitialAd)
                        rewardedInterstitialAd.onPaidEventListener =
                            AdRevenueTracking.getOnPaidEventListener(BkRewardedInterstitialAd(rewardedInterstitialAd))

                        callBackAllApp.getCallBackReward().onLoadedAds()

                        // The full-screen callback is set before show(). Its dismiss, failure,
                        // show and click handling match the rewarded one-pass path.
                        rewardedInterstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                interstitialShowingStatus = false
                                Handler(Looper.getMainLooper()).postDelayed({
                                    callback.onAdDismissed(TAG, "RewardedInterstitial Ad was dismissed")
                                }, 300)
                                callBackAllApp.getCallBackReward().onAdDismissed()
                            }

                            override fun onAdFailedToShowFullScreenContent(@NonNull adError: AdError) {
                                activity.addOperation {
                                    dialogLoading.dismiss()
                                }
                                interstitialShowingStatus = false
                                callback.onHideAdRequestProgress(
                                    TAG,
                                    "$TAG [RewardedInterstitial] >> Error - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdFailedToShowFullScreenContent"
                                )
                                callback.onAdFailed(TAG, "RewardedInterstitial Ad failed to show")
                            }

                            override fun onAdShowedFullScreenContent() {
                                interstitialShowingStatus = true
                                AdReportManager.logAdShown(rewardedInterstitialAd.adUnitId)

                                callback.onHideAdRequestProgress(
                                    TAG,
                                    "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdShowedFullScreenContent"
                                )
                                callback.onAdShowed(TAG, "RewardedInterstitial Ad showed fullscreen content")
                                callBackAllApp.getCallBackReward().onDisplayedAds()
                                Handler(Looper.getMainLooper()).postDelayed({
                                    activity.addOperation {
                                        dialogLoading.dismiss()
                                    }
                                }, 500)
                            }

                            override fun onAdClicked() {
                                callback.onAdClicked(TAG, "Interstitial Ad was clicked")
                                AdReportManager.logAdClicked(rewardedInterstitialAd.adUnitId)
                            }
                        }
                        )
                        // Shown at once from onAdLoaded on the activity that started the call.
                        rewardedInterstitialAd.show(
                            activity
                        ) { rewardItem: RewardItem ->
                            callback.onUserEarnedReward(TAG, rewardItem)
                        }
                    }
                }
            )
        } else {
            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
            callback.onAdFailed(TAG, "$TAG Rewarded Interstitial Id Is Empty")
        }
    }

    /////////////////////////////////////////////////////////////
    private var timeOutInterstitial: Long? = null

    /**
     * For example, with adFailMode false, checkFail("x") returns "x"; with adFailMode true it
     * returns an empty string for any id. Every caller has already rejected empty ids, so an empty
     * result here comes only from adFailMode.
     */
    internal fun checkFail(id: String): String {
        return if (adFailMode) ""
        else id
    }

    /**
     * Returns true to block the ad. noAdMode is checked first, then
     * ElviNixAppOpenAdManager.adResumeFlowDone; false means neither gate applies.
     */
    internal fun checkCondition(): Boolean {
        if (noAdMode) return true
        if (!ElviNixAppOpenAdManager.adResumeFlowDone) return true

        return false
    }

    /**
     * Gives the reason text that callers pass to onAdFailed. It checks the flags in the reverse
     * order of checkCondition(), so with noAdMode true and adResumeFlowDone false the text names
     * adResumeFlowDone. Every call in this object follows a true checkCondition(), so "unknown" is
     * never the result on those paths.
     */
    internal fun conditionType(): String {
        return if (!ElviNixAppOpenAdManager.adResumeFlowDone) {
            "!ElviNixAppOpenAdManager.adResumeFlowDone"
        } else if (noAdMode) {
            "noAdMode"
        } else {
            "unknown"
        }
    }
}
