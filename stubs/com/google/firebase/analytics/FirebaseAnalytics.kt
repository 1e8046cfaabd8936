// Stand-in for Firebase Analytics: consent settings are only written to the log (tag
// FirebaseAnalytics); nothing is collected or sent.
package com.google.firebase.analytics

import android.util.Log

class FirebaseAnalytics internal constructor() {

    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        Log.i("FirebaseAnalytics", "setConsent $consentSettings")
    }
}
