package com.ads.bkplus_ads.core.callback

/** Common side of both native ad callbacks: diagnostic lines such as the mediation adapter that served an ad. */
interface BkPlusNativeCoreCallback {
    fun onAdLogging(tag: String, message: String) {}
}
