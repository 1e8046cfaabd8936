/*
 * Passes each load failure, click and impression reported by the ad SDK straight to the given
 * BkPlusNativeAdCallback. Clicks also set the shared ElviNixNativeAd.nativeClicked flag.
 */
package com.ads.bkplus_ads.core.callforward

import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ElviNixNativeAdActivityListener(private val callback: BkPlusNativeAdCallback) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        callback.onAdFailedToLoad(error)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        callback.onAdClicked()
        // The flag is set only after the callback returns.
        ElviNixNativeAd.nativeClicked = true
    }

    override fun onAdImpression() {
        super.onAdImpression()
        callback.onAdImpression()
    }

}
