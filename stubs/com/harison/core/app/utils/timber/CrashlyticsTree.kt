// Stand-in for the harison core library's CrashlyticsTree: a Timber tree that sends every log line
// to Crashlytics and records the throwable that comes with it.
package com.harison.core.app.utils.timber

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(if (tag != null) "$tag: $message" else message)
        if (t != null) {
            crashlytics.recordException(t)
        }
    }
}
