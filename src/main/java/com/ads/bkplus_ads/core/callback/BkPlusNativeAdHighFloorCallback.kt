package com.ads.bkplus_ads.core.callback

import com.ads.bkplus_ads.core.model.BkNativeAd
import com.google.android.gms.ads.LoadAdError

/** Events of the high-floor leg of a native ad load. */
abstract class BkPlusNativeAdHighFloorCallback : BkPlusNativeCoreCallback {
    open fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {}

    open fun onAdHighFloorFailedToLoad(error: LoadAdError) {}

    open fun onAdHighFloorClicked() {}

    open fun onAdHighFloorImpression() {}
}
