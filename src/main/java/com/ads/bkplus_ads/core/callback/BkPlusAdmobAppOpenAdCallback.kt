/*
 * Every event has an empty default, so a caller overrides only what it needs, as
 * ElviNixApplication does with an empty subclass.
 */
package com.ads.bkplus_ads.core.callback

/** Events of an app-open (or resume interstitial) load/show. onNextAction(tag, message) reaches onNextAction(). */
abstract class BkPlusAdmobAppOpenAdCallback {
    /**
     * An override that skips super stops onNextAction() from firing.
     */
    open fun onNextAction(tag: String, message: String) {
        onNextAction()
    }

    open fun onNextAction() {}

    open fun onAdFailed(tag: String, errorMessage: String) {}

    open fun onShowAdRequestProgress(tag: String, message: String) {}

    open fun onHideAdRequestProgress(tag: String, message: String) {}

    open fun onAdShowed(tag: String, message: String) {}

    open fun onAdDismissed(tag: String, message: String) {}

    open fun onAdClicked(tag: String, message: String) {}
}
