package com.ads.bkplus_ads.core.callback_all_app

/** App-wide listener for every rewarded and rewarded interstitial flow. */
open class RewardCallBack {
    open fun onLoadAds() {}

    open fun onLoadedAds() {}

    open fun onDisplayedAds() {}

    open fun onAdDismissed() {}
}
