package com.ads.bkplus_ads.core.callback_all_app

/** App-wide listener for every splash and normal interstitial flow. */
open class InterstitialCallBack {
    open fun onLoadAds() {}

    open fun onLoadedAds() {}

    open fun onDisplayedAds() {}

    open fun onAdDismissed(isSplash: Boolean) {}
}
