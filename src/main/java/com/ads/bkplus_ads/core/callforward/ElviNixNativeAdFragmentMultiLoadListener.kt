/*
 * Forwards SDK ad events one-to-one to a BkPlusNativeAdCallback: a load failure with its
 * LoadAdError, a click, and an impression. A click also sets the shared
 * ElviNixNativeAd.nativeClicked flag to true.
 */
package com.ads.bkplus_ads.core.callforward

import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ElviNixNativeAdFragmentMultiLoadListener(private val callback: BkPlusNativeAdCallback) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        callback.onAdFailedToLoad(error)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        callback.onAdClicked()
        ElviNixNativeAd.nativeClicked = true
    }

    override fun onAdImpression() {
        super.onAdImpression()
        callback.onAdImpression()
    }

}
