/*
 * Unlike the interstitial and app-open callbacks, onNextAction here is empty and has no
 * no-argument variant, so subclasses override the two-argument form. Rewarded and rewarded
 * interstitial ads share this callback, each with its own loaded event.
 */
package com.ads.bkplus_ads.core.callback

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/** Events of a rewarded or rewarded interstitial load/show. */
abstract class BkPlusAdmobRewardedCallback {
    open fun onAdFailed(tag: String, errorMessage: String) {}

    open fun onNextAction(tag: String, message: String) {}

    open fun onShowAdRequestProgress(tag: String, message: String) {}

    open fun onHideAdRequestProgress(tag: String, message: String) {}

    open fun onRewardAdLoaded(rewardedAd: RewardedAd) {}

    open fun onRewardedInterstitialAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {}

    open fun onAdDismissed(tag: String, message: String) {}

    open fun onAdShowed(tag: String, message: String) {}

    open fun onAdClicked(tag: String, message: String) {}

    /**
     * The only event that carries the reward item rather than a message.
     */
    open fun onUserEarnedReward(tag: String, rewardItem: RewardItem) {}
}
