/*
 * Every event is an empty default. ElviNixInterstitialAd calls onShowAdRequestProgress before a
 * request, then onHideAdRequestProgress when that request loads or fails, or when the ad shows or
 * fails to show.
 */
package com.ads.bkplus_ads.core.callback

import com.google.android.gms.ads.interstitial.InterstitialAd

/** Events of an interstitial load/show. onNextAction(tag, message) reaches onNextAction(). */
abstract class BkPlusAdmobInterstitialCallback {
    open fun onAdFailed(tag: String, errorMessage: String) {}

    open fun onNextAction(tag: String, message: String) {
        onNextAction()
    }

    open fun onNextAction() {}

    open fun onShowAdRequestProgress(tag: String, message: String) {}

    open fun onHideAdRequestProgress(tag: String, message: String) {}

    /**
     * Receives the loaded ad; on the splash load nothing else shows it, so the caller passes it to
     * showAdInterstitialSplash.
     */
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    open fun onAdDismissed(tag: String, message: String) {}

    open fun onAdShowed(tag: String, message: String) {}

    open fun onAdClicked(tag: String, message: String) {}

    open fun onAdImpression() {}
}
