/*
 * Relays the ad SDK's load failure, click and impression events to a BkPlusNativeAdCallback, and
 * marks clicks in the shared ElviNixNativeAd.nativeClicked flag.
 */
package com.ads.bkplus_ads.core.callforward

import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ElviNixNativeAdFragmentListener(private val callback: BkPlusNativeAdCallback) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        callback.onAdFailedToLoad(error)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        callback.onAdClicked()
        // This runs after the callback, so onAdClicked handlers still read the previous value.
        ElviNixNativeAd.nativeClicked = true
    }

    override fun onAdImpression() {
        super.onAdImpression()
        callback.onAdImpression()
    }

}
