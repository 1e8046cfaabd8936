/*
 * Declares the native ad operations a caller can use: loading an ad into a BkPlusNativeAdCallback,
 * loading a full-screen variant with a media aspect ratio, populating a FrameLayout from a
 * BkNativeAd, and showing with reload straight into a placeholder. Each group comes as overloads
 * taking a nullable Activity or a nullable Fragment, and most groups have a second form that also
 * takes a high-floor ad id and a BkPlusNativeAdHighFloorCallback.
 */
package com.ads.bkplus_ads.core.callforward

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

interface IElviNixNativeAd {
    // Functions with context
    fun loadNativeAd(activity: Activity?, adId: String, layoutId: Int, callback: BkPlusNativeAdCallback)
    /**
     * Adds highFloorID and a separate highFloorCallback to the plain overload; adId, layoutId and
     * callback stay as they are.
     */
    fun loadNativeAd(activity: Activity?, adId: String, highFloorID:String,layoutId: Int, callback: BkPlusNativeAdCallback, highFloorCallback:BkPlusNativeAdHighFloorCallback)
    fun loadNativeAd(fragment: Fragment?, adId: String, layoutId: Int, callback: BkPlusNativeAdCallback)
    fun loadNativeAd(fragment: Fragment?, adId: String, highFloorID:String,layoutId: Int, callback: BkPlusNativeAdCallback, highFloorCallback:BkPlusNativeAdHighFloorCallback)

    /**
     * typeNative defaults to NATIVE_MEDIA_ASPECT_RATIO_ANY, and its type also lets a caller pass null.
     */
    fun loadNativeFullScreen(activity: Activity?, adId: String,layoutId: Int, callback: BkPlusNativeAdCallback, typeNative: Int? = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
    /**
     * These defaults apply only when a call goes through the interface type, because in Kotlin an
     * overriding function cannot declare default values of its own.
     */
    fun loadNativeFullScreen(activity: Activity?, adId: String, highFloorID:String,layoutId: Int, callback: BkPlusNativeAdCallback, highFloorCallback:BkPlusNativeAdHighFloorCallback, typeNative: Int? = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
    fun loadNativeFullScreen(fragment: Fragment?, adId: String,layoutId: Int, callback: BkPlusNativeAdCallback, typeNative: Int? = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
    fun loadNativeFullScreen(fragment: Fragment?, adId: String, highFloorID:String,layoutId: Int, callback: BkPlusNativeAdCallback, highFloorCallback:BkPlusNativeAdHighFloorCallback, typeNative: Int? = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)


    /**
     * bkNativeAd is nullable; isFullScreen defaults to false and onNativeCollapsed to null, so a
     * plain call passes only the first three arguments.
     */
    fun populateNativeAd(activity: Activity?, bkNativeAd: BkNativeAd?, adPlaceHolder: FrameLayout, isFullScreen: Boolean = false, onNativeCollapsed: (() -> Unit)? = null)
    fun populateNativeAd(fragment: Fragment?, bkNativeAd: BkNativeAd?, adPlaceHolder: FrameLayout, isFullScreen: Boolean = false,  onNativeCollapsed: (() -> Unit)? = null)

    /**
     * Takes, in one call, what load and populate take separately: an ad id, a layout and a
     * FrameLayout placeholder.
     */
    fun showNativeAdReload(fragment: Fragment?, adId:String, layoutId: Int, adPlaceHolder: FrameLayout, callback: BkPlusNativeAdCallback)
     /**
      * Here the second ad id is named adId2Floor, and unlike populateNativeAd there is no
      * full-screen flag or collapse handler.
      */
     fun showNativeAdReload(fragment: Fragment?, adId:String, adId2Floor:String, layoutId: Int, adPlaceHolder: FrameLayout, callback: BkPlusNativeAdCallback,  highFloorCallback:BkPlusNativeAdHighFloorCallback)

}
