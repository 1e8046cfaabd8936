/*
 * Relays native full-screen ad events from the SDK to a BkPlusNativeAdCallback without filtering
 * or changing them, and records any click in ElviNixNativeAd.nativeClicked.
 */
package com.ads.bkplus_ads.core.callforward

import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ElviNixNativeFullScreenFragmentListener(private val callback: BkPlusNativeAdCallback) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        callback.onAdFailedToLoad(error)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        callback.onAdClicked()
        // The flag is never reset here, so it stays true after the first click.
        ElviNixNativeAd.nativeClicked = true
    }

    override fun onAdImpression() {
        super.onAdImpression()
        callback.onAdImpression()
    }

}
