// Stand-in for Firebase Crashlytics: log messages and recorded exceptions go to the Android log
// (tag FirebaseCrashlytics) instead of a crash-reporting server.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }

    fun log(message: String) {
        Log.i("FirebaseCrashlytics", message)
    }

    fun recordException(throwable: Throwable) {
        Log.e("FirebaseCrashlytics", "recordException", throwable)
    }
}
