/*
 * Relays the full-screen lifecycle of a shown RewardedInterstitialAd to a
 * BkPlusAdmobRewardedCallback, logging clicks and impressions by ad unit id through
 * AdReportManager. It sets ElviNixRewardAd.rewardShowingStatus to true on show and to false on
 * dismissal or show failure. It closes the progress dialog for activity right away on failure, or
 * 500 ms after a successful show.
 */
package com.ads.bkplus_ads.core.callforward

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.callback.BkPlusAdmobRewardedCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class RewardedInterstitialFullScreenCallback internal constructor(
    private val callback: BkPlusAdmobRewardedCallback,
    private val ad: RewardedInterstitialAd,
    private val activity: FragmentActivity
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        callback.apply {
            onAdClicked(
                ElviNixRewardAd.TAG,
                "Interstitial Ad was clicked"
            )
            AdReportManager.logAdClicked(ad.adUnitId)
        }
    }

    override fun onAdDismissedFullScreenContent() {
        ElviNixRewardAd.rewardShowingStatus = false
        // Dismissal reaches the caller 300 ms later on the main thread, and the flag is cleared
        // before that.
        Handler(Looper.getMainLooper()).postDelayed({
            callback.onAdDismissed(ElviNixRewardAd.TAG, "RewardedInterstitial Ad was dismissed")
        }, 300)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Cleared before the dialog is hidden and before onAdFailed, so the caller never sees this
        // ad as showing.
        ElviNixRewardAd.rewardShowingStatus = false

        ElviNixRewardAd.hideProgress(activity)
        callback.apply {
            onHideAdRequestProgress(
                ElviNixRewardAd.TAG,
                "${ElviNixRewardAd.TAG} [RewardedInterstitial] >> Error - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdFailedToShowFullScreenContent"
            )

            onAdFailed(
                ElviNixRewardAd.TAG,
                "RewardedInterstitial Ad failed to show: \nCode:"+adError.code + "\nMessage:" +adError.message +"\nCause:" + adError.cause
            )
        }
    }

    override fun onAdShowedFullScreenContent() {
        AdReportManager.logAdShown(ad.adUnitId)
        // Posted before the flag is set, but the flag and onAdShowed follow right after posting,
        // well before the 500 ms delay ends and the dialog is hidden.
        Handler(Looper.getMainLooper()).postDelayed({
            callback.onHideAdRequestProgress(
                ElviNixRewardAd.TAG,
                "${ElviNixRewardAd.TAG} [RewardedInterstitial] >> Run - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdShowedFullScreenContent"
            )
            ElviNixRewardAd.hideProgress(activity)

        }, 500)
        ElviNixRewardAd.rewardShowingStatus = true
        callback.onAdShowed(ElviNixRewardAd.TAG, "RewardedInterstitial Ad showed fullscreen content")
    }
}
