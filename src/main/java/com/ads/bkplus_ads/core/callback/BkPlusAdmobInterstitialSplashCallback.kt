package com.ads.bkplus_ads.core.callback

/**
 * Events of the splash interstitial: those of an interstitial, plus the splash-status answers.
 * onNextAction(tag, message) reaches onNextAction().
 */
abstract class BkPlusAdmobInterstitialSplashCallback : BkPlusAdmobInterstitialCallback() {
    open fun onInterstitialSplashLoaded(tag: String, message: String) {}

    open fun onInterstitialSplashShowed(tag: String, message: String) {}
}
