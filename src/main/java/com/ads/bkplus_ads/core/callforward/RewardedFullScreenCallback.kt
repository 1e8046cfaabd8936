/*
 * Relays the full-screen lifecycle of a shown RewardedAd to a BkPlusAdmobRewardedCallback, logging
 * clicks and impressions by ad unit id through AdReportManager. Dismissal and show failure set the
 * showing flag back to false. On show failure the dialog is hidden at once, while after a
 * successful show it is hidden, and onHideAdRequestProgress sent, 500 ms later on the main looper.
 */
package com.ads.bkplus_ads.core.callforward

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.callback.BkPlusAdmobRewardedCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Handles one shown rewarded ad. It keeps ElviNixRewardAd.rewardShowingStatus in step with the
 * full-screen state and closes the progress dialog tied to activity.
 */
class RewardedFullScreenCallback internal constructor(
    private val callback: BkPlusAdmobRewardedCallback,
    private val rewardedAd: RewardedAd,
    private val activity: FragmentActivity
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        callback.apply {
            onAdClicked(
                ElviNixRewardAd.TAG,
                "Interstitial Ad was clicked"
            )
            AdReportManager.logAdClicked(rewardedAd.adUnitId)
        }
    }

    override fun onAdDismissedFullScreenContent() {
        ElviNixRewardAd.rewardShowingStatus = false
        // The caller hears about dismissal only 300 ms later, posted to the main thread, after the
        // showing flag is already false.
        Handler(Looper.getMainLooper()).postDelayed({
            callback.onAdDismissed(ElviNixRewardAd.TAG, "Rewarded Ad was dismissed")
        },300)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ElviNixRewardAd.hideProgress(activity)
        ElviNixRewardAd.rewardShowingStatus = false
        callback.apply {
            onHideAdRequestProgress(
                ElviNixRewardAd.TAG,
                "${ElviNixRewardAd.TAG} [RewardedAd] >> Error - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdFailedToShowFullScreenContent"
            )

            onAdFailed(
                ElviNixRewardAd.TAG,
                "Interstitial Ad failed to show: \nCode:"+adError.code + "\nMessage:" +adError.message +"\nCause:" + adError.cause
            )
        }
    }

    override fun onAdShowedFullScreenContent() {
        // Set before onAdShowed, so code reacting to that callback already sees the ad as showing.
        ElviNixRewardAd.rewardShowingStatus = true
        AdReportManager.logAdShown(rewardedAd.adUnitId)
        callback.onAdShowed(ElviNixRewardAd.TAG, "Rewarded Ad showed fullscreen content")
        // The progress dialog stays up for 500 ms after the ad appears, then is hidden alongside
        // the onHideAdRequestProgress notice.
        Handler(Looper.getMainLooper()).postDelayed({
            callback.apply {
                onHideAdRequestProgress(
                    ElviNixRewardAd.TAG,
                    "${ElviNixRewardAd.TAG} [RewardedAd] >> Success - BkPlusAdmobRewardedCallback [callback] : onHideAdRequestProgress() : onAdShowedFullScreenContent"
                )
                ElviNixRewardAd.hideProgress(activity)
            }
        },500)
    }
}
