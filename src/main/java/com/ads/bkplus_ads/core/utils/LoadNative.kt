/*
 * Fills one native ad slot inside a container. It finds the slot's frame, placeholder and shimmer
 * views, then either hides the slot at once or starts a load through ElviNixNativeAd. The
 * callbacks passed to the load swap the shimmer for the ad on success or hide the slot on failure.
 * Nothing is kept between calls, so each call starts its own load.
 */
package com.ads.bkplus_ads.core.utils

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.calrifen.elvinix_ads.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.LoadAdError

/**
 * Loads a fresh native for a page and shows it in the ad slot inside container
 * (fl_adplaceholder_activity, fr_native_ads, shimmer_container_native). With remote config off,
 * no id or no layout, or on a failed load, the slot is hidden.
 */
fun loadNative(
    fragment: Fragment,
    remoteConfig: Boolean?,
    idNative: String?,
    idNativeHighFloor: String?,
    layoutNative: Int?,
    container: ViewGroup
) {
    // Each lookup may return null when the container lacks that id. Every later use is null-safe,
    // so a missing view is simply skipped.
    val frNativeAds = container.findViewById<ViewGroup>(R.id.fr_native_ads)
    val flAdPlaceholder = container.findViewById<FrameLayout>(R.id.fl_adplaceholder_activity)
    val shimmer = container.findViewById<ShimmerFrameLayout>(R.id.shimmer_container_native)
    val hide = {
        shimmer?.stopShimmer()
        shimmer?.visibility = View.INVISIBLE
        flAdPlaceholder?.visibility = View.GONE
        frNativeAds?.visibility = View.INVISIBLE
    }
    val show = { nativeAd: BkNativeAd ->
        shimmer?.stopShimmer()
        shimmer?.visibility = View.GONE
        frNativeAds?.visibility = View.VISIBLE
        flAdPlaceholder?.let { ElviNixNativeAd.populateNativeAd(fragment, nativeAd, it, true) }
    }
    // A null remoteConfig counts as off, because only an explicit true passes. A null id or a null
    // layout also ends here, with the slot hidden.
    if (remoteConfig != true || idNative == null || layoutNative == null) {
        hide()
        return
    }
    val callback = object : BkPlusNativeAdCallback() {
        override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
            super.onNativeAdLoaded(nativeAd)
            show(nativeAd)
        }

        override fun onAdFailedToLoad(error: LoadAdError?) {
            super.onAdFailedToLoad(error)
            hide()
        }
    }
    // Without a high-floor id, only the regular id is requested. Otherwise both ids go to the
    // two-callback load. Each load callback calls show, so the slot fills from whichever one
    // reports a loaded ad.
    if (idNativeHighFloor == null) {
        ElviNixNativeAd.loadNativeAd(fragment, idNative, layoutNative, callback)
    } else {
        ElviNixNativeAd.loadNativeAd(
            fragment, idNative, idNativeHighFloor, layoutNative, callback,
            object : BkPlusNativeAdHighFloorCallback() {
                override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                    super.onNativeAdHighFloorLoaded(nativeAd)
                    show(nativeAd)
                }
            }
        )
    }
}
