/*
 * Forwards the outcome of one rewarded ad load to a BkPlusAdmobRewardedCallback. On either outcome
 * the request progress is hidden first, then the failure message or the loaded ad is passed on. A
 * loaded ad is also logged against adId and wired for paid-event revenue tracking.
 */
package com.ads.bkplus_ads.core.callforward

import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.callback.BkPlusAdmobRewardedCallback
import com.ads.bkplus_ads.core.model.BkRewardedAd
import com.ads.bkplus_ads.core.tracking.AdRevenueTracking
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardAdLoadCallback internal constructor(private val callback: BkPlusAdmobRewardedCallback,
                           private val adId: String) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        callback.apply {
            onHideAdRequestProgress(
                ElviNixRewardAd.TAG,
                "${ElviNixRewardAd.TAG} [RewardedAd] >> Error - onHideAdRequestProgress [message] : ${adError.message}"
            )
            // The load error message is passed on with a "RewardedAd " prefix.
            onAdFailed(
                ElviNixRewardAd.TAG,
                "RewardedAd " + adError.message
            )
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        val elviNixAd = BkRewardedAd(rewardedAd)
        AdReportManager.logAdLoaded(adId)
        // Set before the ad reaches the caller, so paid events fired once it is shown reach
        // AdRevenueTracking through the BkRewardedAd wrapper.
        rewardedAd.onPaidEventListener =
            AdRevenueTracking.getOnPaidEventListener(elviNixAd)
        callback.apply {
            onHideAdRequestProgress(
                ElviNixRewardAd.TAG,
                "Interstitial Ad was loaded"
            )
            onRewardAdLoaded(
                rewardedAd)
        }
    }
}
