/*
 * Sends a full-screen native ad's load failure, click and impression to the supplied
 * BkPlusNativeAdCallback as the SDK reports them.
 */
package com.ads.bkplus_ads.core.callforward

import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ElviNixNativeFullScreenActivityListener(private val callback: BkPlusNativeAdCallback) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        callback.onAdFailedToLoad(error)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        callback.onAdClicked()
        // The flag is written after the callback, so the callback still sees the old value.
        ElviNixNativeAd.nativeClicked = true
    }

    override fun onAdImpression() {
        super.onAdImpression()
        callback.onAdImpression()
    }

}
