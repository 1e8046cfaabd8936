package com.ads.bkplus_ads.core.model

import com.google.android.gms.ads.rewarded.RewardedAd

/** A loaded rewarded ad, as handed to revenue tracking. */
class BkRewardedAd(val rewardedAd: RewardedAd)
