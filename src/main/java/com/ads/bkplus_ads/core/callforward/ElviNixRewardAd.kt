/*
 * Loads and shows AdMob rewarded and rewarded-interstitial ads through one shared singleton. Each
 * load first checks the activity and the unit id. It then passes a gate on the app-open resume
 * flow and noAdMode, swaps the id in ad-fail mode, and attaches every stored mediation extras
 * bundle before handing the request to the SDK with a load callback. Show methods take either a
 * loaded ad, which gets a full-screen callback and is shown after a delay on the main looper, or a
 * unit id, which chains a load into wrapper callbacks. The loading dialog, the mode flags and the
 * showing status are shared by all calls and activities.
 */
package com.ads.bkplus_ads.core.callforward

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.ElviNixActivity
import com.ads.bkplus_ads.core.addOperation
import com.ads.bkplus_ads.core.callback.BkPlusAdmobRewardedCallback
import com.ads.bkplus_ads.core.callback_all_app.CallBackAllApp
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.calrifen.elvinix_ads.R

object ElviNixRewardAd {

    val TAG = ElviNixRewardAd::class.java.simpleName

    /**
     * Holds the mediation extras bundles that are attached to every rewarded and
     * rewarded-interstitial request. It starts empty, so requests carry no extras until
     * setListNetworkExtraBundleInter is called.
     */
    private var listNetworkExtraBundleInter = hashMapOf<Class<out MediationExtrasReceiver>, Bundle>()
    var timeOut: Long? = null
    internal var rewardShowingStatus = false
    /**
     * When true, showProgress and hideProgress return at once, so neither the activity's own
     * progress nor the shared dialog is touched.
     */
    var noLoadingScreen = false
    /**
     * A single dialog shared by every call on this object. showProgress creates it, and
     * hideProgress (which also drops it) and blocked requests dismiss it.
     */
    var dialog: Dialog? = null

    /**
     * Only the two high-floor load methods read this flag.
     */
    var debug = false

    /**
     * Read by checkFail; when set, every load is sent with a substituted unit id.
     */
    private var adFailMode = false
    /**
     * Read by checkCondition; when set, loads are refused before any request is built.
     */
    private var noAdMode = false

    /**
     * Looked up from ElviNixAdmob on every read, so the current instance is always returned.
     */
    private val callBackAllApp: CallBackAllApp?
        get() {
            return ElviNixAdmob.callBackAllApp
        }


    /**
     * Stores the caller's map by reference rather than copying it, so later changes to that map
     * show up in the requests that follow.
     */
    fun setListNetworkExtraBundleInter(list: HashMap<Class<out MediationExtrasReceiver>, Bundle>) {
        this.listNetworkExtraBundleInter = list
    }

    fun setTimeOut(timeOut: Long) {
        this.timeOut = timeOut
    }

    fun setAdFailMode(adFailMode: Boolean) {
        this.adFailMode = adFailMode
    }

    fun setNoAdMode(noAdMode: Boolean) {
        this.noAdMode = noAdMode
    }

    fun isAdShowedFullScreenContent(): Boolean {
        return rewardShowingStatus
    }

    /**
     * Loads a rewarded ad. A null activity yields only onAdFailed, and an empty id yields
     * onNextAction then onAdFailed with no progress callbacks. Otherwise onNextAction and
     * onShowAdRequestProgress fire before the gate, so a blocked request must answer with
     * onHideAdRequestProgress.
     */
    fun loadAdRewarded(
        activity: FragmentActivity?,
        mAdUnitIdRewarded: String,
        callback: BkPlusAdmobRewardedCallback
    ) {
        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }
        if (mAdUnitIdRewarded != "") {
            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
            callback.onShowAdRequestProgress(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            if (checkCondition()) {
                callback.onHideAdRequestProgress(TAG, "$TAG [Splash] >> Error - onHideAdRequestProgress [message] : noAdMode true")
                callback.onAdFailed(TAG, conditionType())
                // The shared dialog may have been opened by showProgress, so a blocked request
                // also closes it, through activity.addOperation.
                activity.addOperation {
                    if (dialog != null && dialog!!.isShowing) {
                        dialog?.dismiss()
                    }
                }
                return
            }

            // In ad-fail mode this replaces the id, and the replaced id is the one that gets
            // logged and requested.
            val finalUnitId = checkFail(mAdUnitIdRewarded)
            val request = AdRequest.Builder()
            AdReportManager.logAdRequested(finalUnitId)
            for ((key, value) in listNetworkExtraBundleInter) {
                request.addNetworkExtrasBundle(key, value)
            }
            // The outcome reaches the caller only through RewardAdLoadCallback, which receives the
            // caller's callback and the id actually used.
            RewardedAd.load(
                activity,
                finalUnitId,
                request.build(),
                RewardAdLoadCallback(callback, finalUnitId)
            )
        } else {
            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
            callback.onAdFailed(TAG, "$TAG Rewarded Unit is Empty")
        }
    }

    /**
     * Requests the high-floor id first. The main unit id and main callback are not requested here;
     * they are handed to highFloorRewardedCallback together with highFloorCallback, and its result
     * becomes the callback of this single load.
     */
    fun loadAdRewarded(
        activity: FragmentActivity?,
        mAdUnitIdRewarded: String,
        highFloorID: String,
        callback: BkPlusAdmobRewardedCallback,
        highFloorCallback: BkPlusAdmobRewardedCallback
    ) {

        // In debug mode, half of the requests use an invalid id to exercise the fallback path
        val id: String = if (debug) {
            // Math.random() returns a value in [0, 1), so a draw of 0.31 picks the debug id and a
            // draw of 0.73 keeps highFloorID.
            if (Math.random() < 0.5) "qfdsavsdv" else highFloorID
        } else {
            highFloorID
        }

        loadAdRewarded(
            activity,
            id,
            highFloorRewardedCallback(
                highFloorCallback,
                activity,
                mAdUnitIdRewarded,
                callback
            )
        )

    }

    /**
     * Shows an already loaded rewarded ad. The ad's fullScreenContentCallback is replaced before
     * showing, so any callback the caller set on it earlier is overwritten.
     */
    fun showAdRewarded(
        activity: FragmentActivity?,
        rewardedAd: RewardedAd?,
        callback: BkPlusAdmobRewardedCallback,
        timeDelay: Int = 0
    ) {

        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }

        if (rewardedAd != null) {

            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            // Progress is shown before the delay starts, so it covers the whole wait.
            showProgress(activity)
            callback.onShowAdRequestProgress(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            rewardedAd.fullScreenContentCallback =
                RewardedFullScreenCallback(callback, rewardedAd, activity)

            // timeDelay is in seconds: 3 becomes a 3000 ms post on the main looper, 0 posts with
            // no delay, and Handler treats a negative value as no delay.
            Handler(Looper.getMainLooper())
                .postDelayed({

                    // The reward listener forwards each earned reward to the caller along with
                    // TAG.
                    rewardedAd.show(activity) { reward ->
                        callback.onUserEarnedReward(TAG, reward)
                    }

                }, timeDelay * 1000L)

        } else {
            callback.onNextAction(TAG, "$TAG [RewardedAd] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onAdFailed(TAG, "$TAG Rewarded Unit Id is Empty")
        }

    }

    /**
     * Loads and then shows in one call. The caller's callback is wrapped by
     * delayedRewardedCallback with the activity and timeDelay, and that wrapper is the only
     * callback the load receives.
     */
    fun showAdRewarded(
        activity: FragmentActivity?,
        mAdUnitIdRewarded: String,
        callback: BkPlusAdmobRewardedCallback,
        timeDelay: Int = 0
    ) {

        loadAdRewarded(
            activity,
            mAdUnitIdRewarded,
            delayedRewardedCallback(
                callback,
                activity,
                timeDelay
            )
        )

    }

    /**
     * High-floor variant of load-then-show. Each of the two callbacks is wrapped with the same
     * activity and timeDelay before being passed to the high-floor load.
     */
    fun showAdRewarded(
        activity: FragmentActivity?,
        mAdUnitIdRewarded: String,
        highFloorID: String,
        callback: BkPlusAdmobRewardedCallback,
        highFloorCallback: BkPlusAdmobRewardedCallback,
        timeDelay: Int = 0
    ) {

        loadAdRewarded(
            activity,
            mAdUnitIdRewarded,
            highFloorID,
            delayedRewardedCallback(
                callback,
                activity,
                timeDelay
            ),
            delayedRewardedHighFloorFallbackCallback(
                highFloorCallback,
                activity,
                timeDelay
            )
        )

    }

    /**
     * Runs the same steps as the first loadAdRewarded, but for a rewarded-interstitial unit and
     * RewardedInterstitialAd.load.
     */
    fun loadAdRewardedInterstitial(
        activity: FragmentActivity?,
        mAdUnitIdRewardedInterstitial: String,
        callback: BkPlusAdmobRewardedCallback
    ) {
        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }
        if (mAdUnitIdRewardedInterstitial != "") {
            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onShowAdRequestProgress(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            if (checkCondition()) {
                callback.onHideAdRequestProgress(TAG, "$TAG [Splash] >> Error - onHideAdRequestProgress [message] : noAdMode true")
                callback.onAdFailed(TAG, conditionType())
                activity.addOperation {
                    if (dialog != null && dialog!!.isShowing) {
                        dialog?.dismiss()
                    }
                }
                return
            }

            val finalUnitId = checkFail(mAdUnitIdRewardedInterstitial)
            val request = AdRequest.Builder()
            AdReportManager.logAdRequested(finalUnitId)
            for ((key, value) in listNetworkExtraBundleInter) {
                request.addNetworkExtrasBundle(key, value)
            }
            RewardedInterstitialAd.load(
                activity,
                finalUnitId,
                request.build(),
                RewardedInterstitialLoadCallback(callback, finalUnitId)
            )
        } else {
            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onAdFailed(TAG, "$TAG Rewarded Interstitial Id Is Empty")
        }

    }

    /**
     * Requests the high-floor id first. The main id and both callbacks are handed to
     * highFloorRewardedInterstitialCallback, whose result is the only callback of the load.
     */
    fun loadAdRewardedInterstitial(
        activity: FragmentActivity?,
        mAdUnitIdRewardedInterstitial: String,
        highFloorID: String,
        callback: BkPlusAdmobRewardedCallback,
        highFloorCallback: BkPlusAdmobRewardedCallback
    ) {
        // In debug mode, half of the requests use an invalid id to exercise the fallback path
        val id: String = if (debug) {
            if (Math.random() < 0.5) "agdsvas" else highFloorID
        } else {
            highFloorID
        }


        loadAdRewardedInterstitial(
            activity,
            id,
            highFloorRewardedInterstitialCallback(
                highFloorCallback,
                activity,
                mAdUnitIdRewardedInterstitial,
                callback
            )
        )

    }

    /**
     * Shows a loaded rewarded interstitial. Unlike the rewarded path, showProgress is not called
     * here, so progress is signalled only through the callback.
     */
    fun showAdRewardedInterstitial(
        activity: FragmentActivity?,
        ad: RewardedInterstitialAd?,
        callback: BkPlusAdmobRewardedCallback,
        timeDelay: Int = 0
    ) {

        if (activity == null) {
            callback.onAdFailed(TAG, "activity null")
            return
        }

        if (ad != null) {

            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onNextAction()")
            callback.onShowAdRequestProgress(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            ad.fullScreenContentCallback =
                RewardedInterstitialFullScreenCallback(callback, ad, activity)

            Handler(Looper.getMainLooper())
                .postDelayed({

                    ad.show(activity) { reward ->
                        callback.onUserEarnedReward(TAG, reward)
                    }

                }, timeDelay * 1000L)

        } else {
            callback.onNextAction(TAG, "$TAG [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onShowAdRequestProgress()")
            callback.onAdFailed(TAG, "$TAG Rewarded Interstitial Id Is Empty")
        }

    }

    fun showAdRewardedInterstitial(
        activity: FragmentActivity?,
        mAdUnitIdRewardedInterstitial: String,
        callback: BkPlusAdmobRewardedCallback,
        timeDelay: Int = 0
    ) {

        loadAdRewardedInterstitial(
            activity,
            mAdUnitIdRewardedInterstitial,
            delayedRewardedInterstitialCallback(
                callback,
                activity,
                timeDelay
            )
        )

    }

    /**
     * Its main callback goes through delayedRewardedInterstitialHighFloorCallback, not the
     * delayedRewardedInterstitialCallback used by the single-id overload.
     */
    fun showAdRewardedInterstitial(
        activity: FragmentActivity?,
        mAdUnitIdRewardedInterstitial: String,
        highFloorID: String,
        callback: BkPlusAdmobRewardedCallback,
        highFloorCallback: BkPlusAdmobRewardedCallback,
        timeDelay: Int = 0
    ) {

        loadAdRewardedInterstitial(
            activity,
            mAdUnitIdRewardedInterstitial,
            highFloorID,
            delayedRewardedInterstitialHighFloorCallback(
                callback,
                activity,
                timeDelay
            ),
            delayedRewardedInterstitialHighFloorFallbackCallback(
                highFloorCallback,
                activity,
                timeDelay
            )
        )

    }

    // In ad-fail mode an invalid unit id is used so that every request fails
    private fun checkFail(adId: String): String {
        return if (adFailMode) "afvsdg13412" else adId
    }

    /**
     * Shows a loading indicator. An ElviNixActivity uses its own showProgress; any other activity
     * gets the shared full-screen dialog.
     */
    internal fun showProgress(activity: FragmentActivity?) {

        if (noLoadingScreen) return
        if (activity == null) return

        if (activity is ElviNixActivity) {

            activity.showProgress()
            // isAdShowedFullScreenContent reads this flag. It is set only on the ElviNixActivity
            // path.
            rewardShowingStatus = true

        } else {

            // A dialog that is still showing is reused. A missing or hidden one is replaced, so a
            // dialog left over from an earlier activity is not shown again.
            if ((dialog != null && !dialog!!.isShowing) || dialog == null) {
                dialog = Dialog(
                    activity,
                    android.R.style.Theme_Light_NoTitleBar_Fullscreen
                ).also {
                    it.setContentView(
                        R.layout.layout_loading
                    )
                }
            }

            activity.addOperation {
                // These guards skip showing on a finishing activity and avoid showing the same
                // dialog twice.
                if (!activity.isFinishing && dialog?.isShowing == false) {
                    dialog?.show()
                }
            }

        }

    }

    /**
     * Mirrors showProgress with the same early returns, so nothing is hidden while noLoadingScreen
     * is set.
     */
    internal fun hideProgress(activity: FragmentActivity?) {

        if (noLoadingScreen) return
        if (activity == null) return

        if (activity is ElviNixActivity) {

            activity.hideProgress()

        } else {

            activity.addOperation {

                if (dialog != null && dialog!!.isShowing) {
                    dialog?.dismiss()
                }
                // The dialog holds its activity, so it is not kept once dismissed.
                dialog = null

            }

        }

    }

    /**
     * Returning true blocks a load: either the app-open resume flow has not finished or noAdMode
     * is on.
     */
    private fun checkCondition(): Boolean {
        if (!ElviNixAppOpenAdManager.adResumeFlowDone) return true
        if (noAdMode) return true
        return false
    }

    /**
     * Checks the conditions in the same order as checkCondition, so when both hold the resume-flow
     * reason is reported. The else branch is reached only when this is called with no condition
     * holding.
     */
    private fun conditionType(): String {
        return when {
            !ElviNixAppOpenAdManager.adResumeFlowDone -> "ElviNixAppOpenAdManager.isShowingAppOpenAd"
            noAdMode -> "noAdMode"
            else -> "unknown"
        }
    }

}
