package com.ads.bkplus_ads

import android.util.Log

/** Debug log line of the ads library. */
fun printLog(tag: String, message: String) {
    Log.d(tag, message)
}

/** Error log line of the ads library. */
fun printLogErr(tag: String, message: String) {
    Log.e(tag, message)
}
