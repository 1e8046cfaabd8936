/*
 * Wraps a BkPlusAdmobRewardedCallback so a rewarded or rewarded-interstitial load can either fall
 * back from a high-floor unit to a normal one, or show the ad as soon as it loads.
 * ForwardingRewardedCallback passes every event on unchanged. HighFloorRewardedCallback changes
 * only onAdFailed, and DelayedRewardedCallback changes the failure and the two loaded events. Both
 * classes are private and are reached only through the internal factory functions, which return
 * the base callback type. In a fallback chain, the high-floor failure is reported first, and then
 * the normal unit is loaded with the caller's own callback.
 */
package com.ads.bkplus_ads.core.callforward

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ads.bkplus_ads.core.ElviNixActivity
import com.ads.bkplus_ads.core.addOperation
import com.ads.bkplus_ads.core.callback.BkPlusAdmobRewardedCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import kotlinx.coroutines.launch

/*
 * The callback wrappers of ElviNixRewardAd: high-floor fallbacks and delayed-show wrappers.
 */

/** Passes every event on to callback. */
private open class ForwardingRewardedCallback(
    protected val callback: BkPlusAdmobRewardedCallback
) : BkPlusAdmobRewardedCallback() {
    /**
     * Every member hands the same arguments to callback and returns its result, so a subclass
     * overrides only the events it treats differently.
     */
    override fun onAdFailed(tag: String, errorMessage: String) = callback.onAdFailed(tag, errorMessage)
    override fun onNextAction(tag: String, message: String) = callback.onNextAction(tag, message)
    override fun onShowAdRequestProgress(tag: String, message: String) = callback.onShowAdRequestProgress(tag, message)
    override fun onHideAdRequestProgress(tag: String, message: String) = callback.onHideAdRequestProgress(tag, message)
    override fun onRewardAdLoaded(rewardedAd: RewardedAd) = callback.onRewardAdLoaded(rewardedAd)
    override fun onRewardedInterstitialAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) =
        callback.onRewardedInterstitialAdLoaded(rewardedInterstitialAd)
    override fun onAdDismissed(tag: String, message: String) = callback.onAdDismissed(tag, message)
    override fun onAdShowed(tag: String, message: String) = callback.onAdShowed(tag, message)
    override fun onAdClicked(tag: String, message: String) = callback.onAdClicked(tag, message)
    override fun onUserEarnedReward(tag: String, rewardItem: RewardItem) = callback.onUserEarnedReward(tag, rewardItem)
}

/**
 * The high-floor leg: its events reach highFloorCallback; when it fails, the normal unit is
 * requested for callback.
 */
private class HighFloorRewardedCallback(
    highFloorCallback: BkPlusAdmobRewardedCallback,
    private val fallback: () -> Unit
) : ForwardingRewardedCallback(highFloorCallback) {
    /**
     * Here callback is the highFloorCallback. It hears of the failure before fallback starts the
     * normal request, and that request's events go to the callback captured by the factory, not to
     * this one.
     */
    override fun onAdFailed(tag: String, errorMessage: String) {
        callback.onAdFailed(tag, errorMessage)
        fallback()
    }
}

/**
 * Shows the ad timeDelay seconds after it loads, through ElviNixRewardAd's show functions. The
 * loading dialog that showAdRewarded puts up is held up to ElviNixRewardAd.timeOut; a failure
 * dismisses it.
 */
private class DelayedRewardedCallback(
    callback: BkPlusAdmobRewardedCallback,
    private val activity: FragmentActivity?,
    private val timeDelay: Int
) : ForwardingRewardedCallback(callback) {
    /**
     * The dismissDialog operation is queued before the failure is passed on. With a null activity,
     * only the callback is told.
     */
    override fun onAdFailed(tag: String, errorMessage: String) {
        activity?.addOperation(operation = dismissDialog)
        callback.onAdFailed(tag, errorMessage)
    }

    /**
     * The caller hears of the load before the show starts. showAdRewarded receives the wrapped
     * callback, not this wrapper, so later show, click and reward events bypass this class.
     */
    override fun onRewardAdLoaded(rewardedAd: RewardedAd) {
        callback.onRewardAdLoaded(rewardedAd)
        ElviNixRewardAd.showAdRewarded(activity, rewardedAd, callback, timeDelay)
        holdProgress()
    }

    /**
     * This follows the same order as the rewarded path, but no holdProgress call comes after it.
     */
    override fun onRewardedInterstitialAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
        callback.onRewardedInterstitialAdLoaded(rewardedInterstitialAd)
        ElviNixRewardAd.showAdRewardedInterstitial(activity, rewardedInterstitialAd, callback, timeDelay)
    }

    /**
     * Nothing is scheduled when there is no activity, when ElviNixRewardAd.noLoadingScreen is set,
     * or when the activity is an ElviNixActivity. Otherwise showProgressTimeout runs in a
     * coroutine on the activity's lifecycleScope, which is cancelled when the activity is
     * destroyed.
     */
    private fun holdProgress() {
        val activity = activity ?: return
        if (ElviNixRewardAd.noLoadingScreen || activity is ElviNixActivity) return
        activity.addOperation {
            activity.lifecycleScope.launch {
                showProgressTimeout()
            }
        }
    }
}

/**
 * The fallback lambda captures activity, the ad unit ID and callback. A high-floor failure
 * therefore starts ElviNixRewardAd.loadAdRewarded for the normal unit, with the caller's callback.
 */
internal fun highFloorRewardedCallback(
    highFloorCallback: BkPlusAdmobRewardedCallback,
    activity: FragmentActivity?,
    mAdUnitIdRewarded: String,
    callback: BkPlusAdmobRewardedCallback
): BkPlusAdmobRewardedCallback = HighFloorRewardedCallback(highFloorCallback) {
    ElviNixRewardAd.loadAdRewarded(activity, mAdUnitIdRewarded, callback)
}

/**
 * This is the same chain as highFloorRewardedCallback, except that the fallback calls
 * ElviNixRewardAd.loadAdRewardedInterstitial.
 */
internal fun highFloorRewardedInterstitialCallback(
    highFloorCallback: BkPlusAdmobRewardedCallback,
    activity: FragmentActivity?,
    mAdUnitIdRewardedInterstitial: String,
    callback: BkPlusAdmobRewardedCallback
): BkPlusAdmobRewardedCallback = HighFloorRewardedCallback(highFloorCallback) {
    ElviNixRewardAd.loadAdRewardedInterstitial(activity, mAdUnitIdRewardedInterstitial, callback)
}

/**
 * This factory and the next four all build the same DelayedRewardedCallback. They differ only in
 * the name of the callback parameter.
 */
internal fun delayedRewardedCallback(
    callback: BkPlusAdmobRewardedCallback,
    activity: FragmentActivity?,
    timeDelay: Int
): BkPlusAdmobRewardedCallback = DelayedRewardedCallback(callback, activity, timeDelay)

internal fun delayedRewardedHighFloorFallbackCallback(
    highFloorCallback: BkPlusAdmobRewardedCallback,
    activity: FragmentActivity?,
    timeDelay: Int
): BkPlusAdmobRewardedCallback = DelayedRewardedCallback(highFloorCallback, activity, timeDelay)

internal fun delayedRewardedInterstitialCallback(
    callback: BkPlusAdmobRewardedCallback,
    activity: FragmentActivity?,
    timeDelay: Int
): BkPlusAdmobRewardedCallback = DelayedRewardedCallback(callback, activity, timeDelay)

internal fun delayedRewardedInterstitialHighFloorCallback(
    callback: BkPlusAdmobRewardedCallback,
    activity: FragmentActivity?,
    timeDelay: Int
): BkPlusAdmobRewardedCallback = DelayedRewardedCallback(callback, activity, timeDelay)

internal fun delayedRewardedInterstitialHighFloorFallbackCallback(
    highFloorCallback: BkPlusAdmobRewardedCallback,
    activity: FragmentActivity?,
    timeDelay: Int
): BkPlusAdmobRewardedCallback = DelayedRewardedCallback(highFloorCallback, activity, timeDelay)
