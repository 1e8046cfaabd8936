package com.ads.bkplus_ads.core.callback;

import com.ads.bkplus_ads.core.model.BkNativeAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * Events of a native ad load. Written in Java so that onAdFailedToLoad may be overridden
 * with either LoadAdError or LoadAdError? from Kotlin.
 */
public abstract class BkPlusNativeAdCallback implements BkPlusNativeCoreCallback {
    public void onNativeAdLoading() {}

    public void onNativeAdLoaded(BkNativeAd nativeAd) {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdClicked() {}

    public void onAdImpression() {}

    @Override
    public void onAdLogging(String tag, String message) {}
}
