package com.ads.bkplus_ads.core.model

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/** A loaded rewarded interstitial, as handed to revenue tracking. */
class BkRewardedInterstitialAd(val rewardedInterstitialAd: RewardedInterstitialAd)
