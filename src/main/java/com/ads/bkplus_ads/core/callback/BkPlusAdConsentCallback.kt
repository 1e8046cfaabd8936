package com.ads.bkplus_ads.core.callback

import android.app.Activity
import com.google.android.ump.FormError

/** What the consent flow needs from its caller, and its outcome. */
abstract class BkPlusAdConsentCallback {
    abstract fun activity(): Activity

    open fun isDebug(): Boolean = false

    open fun isUnderAgeAd(): Boolean = false

    open fun onFormComplete() {}

    open fun onNotUsingAdConsent() {}

    open fun onFormError(formError: FormError) {}
}
