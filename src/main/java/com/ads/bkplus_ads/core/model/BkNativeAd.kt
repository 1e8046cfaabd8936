package com.ads.bkplus_ads.core.model

import com.google.android.gms.ads.nativead.NativeAd

/** A loaded native ad with the layout to inflate it into, its unit and the floor it came from. */
class BkNativeAd(
    private val nativeAd: NativeAd,
    private val layoutId: Int,
    private val adUnitId: String,
    private val floor: NativeFloor
) {
    enum class NativeFloor { NORMAL, HIGH_FLOOR }

    fun getNativeAd(): NativeAd = nativeAd

    fun getLayoutId(): Int = layoutId

    fun getAdUnitId(): String = adUnitId
}
