/*
 * Receives the result of one rewarded interstitial ad load and forwards it to a
 * BkPlusAdmobRewardedCallback. Both outcomes first call onHideAdRequestProgress. A failure then
 * calls onAdFailed with the load error message. A success logs the load under adId, attaches a
 * revenue listener built from a BkRewardedInterstitialAd wrapper, and hands the ad to
 * onRewardedInterstitialAdLoaded.
 */
package com.ads.bkplus_ads.core.callforward

import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.callback.BkPlusAdmobRewardedCallback
import com.ads.bkplus_ads.core.model.BkRewardedInterstitialAd
import com.ads.bkplus_ads.core.tracking.AdRevenueTracking
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedInterstitialLoadCallback internal constructor(
    private val callback: BkPlusAdmobRewardedCallback,
    private val adId: String
) : RewardedInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callback.apply {
            onHideAdRequestProgress(
                ElviNixRewardAd.TAG,
                "${ElviNixRewardAd.TAG} [RewardedInterstitial] >> Error - onHideAdRequestProgress [message] : ${loadAdError.message}"
            )
            onAdFailed(
                ElviNixRewardAd.TAG,
                "RewardedInterstitial " + loadAdError.message
            )
        }
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {

        val elviNixAd = BkRewardedInterstitialAd(ad)
        AdReportManager.logAdLoaded(adId)
        // Attached before the ad is handed to the caller, so paid events from any later show are
        // tracked.
        ad.onPaidEventListener =
            AdRevenueTracking.getOnPaidEventListener(elviNixAd)
        callback.apply {
            onHideAdRequestProgress(
                ElviNixRewardAd.TAG,
                "Interstitial Ad was loaded"
            )
            onRewardedInterstitialAdLoaded(
                ad)
        }
    }
}
