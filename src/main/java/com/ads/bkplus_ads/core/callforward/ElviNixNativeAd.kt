/*
 * Loads Google Mobile Ads native ads and renders them into host layouts. It does so for activities
 * and fragments, for normal and full-screen slots, and for a normal unit or a high-floor unit with
 * a normal-unit fallback. Each load builds an AdLoader and reports the request through
 * AdReportManager. Each loaded NativeAd is wrapped by getBkNativeAd into a BkNativeAd that carries
 * its layout, unit id and floor, and gets a revenue listener before it reaches the caller's
 * callback. The populateNativeAd overloads take that wrapper, inflate its layout as a
 * NativeAdView, bind the ad's assets, and destroy the ad when the host activity or fragment view
 * is destroyed. Process-wide switches (debug, adFailMode, noAdMode) and a layout map shared by
 * every call alter ids, layouts or whether a request happens at all.
 */
package com.ads.bkplus_ads.core.callforward

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ads.bkplus_ads.printLog
import com.ads.bkplus_ads.printLogErr
import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeCoreCallback
import com.ads.bkplus_ads.core.custom.StarRatingView
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.ads.bkplus_ads.core.tracking.AdRevenueTracking
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.calrifen.elvinix_ads.R
import kotlinx.coroutines.launch

/**
 * A singleton, so the three mode flags, nativeClicked and the meta layout map are shared by every
 * caller in the process; a change made by one screen affects all later loads.
 */
object ElviNixNativeAd: IElviNixNativeAd {
    /**
     * Key passed to BkPlusNativeCoreCallback.onAdLogging when getBkNativeAd reports which
     * mediation adapter served the ad.
     */
    const val MEDIATION: String = "Mediation"
    val TAG = ElviNixNativeAd::class.java.simpleName

    /**
     * When true, the high-floor loaders swap their high-floor id for a fixed literal on roughly
     * half of the calls, and getBkNativeAd reports a randomly chosen adapter name instead of the
     * real one.
     */
    private var debug = false
    /**
     * Set to true by the inline click listeners in showNativeAdReload; it stays true until
     * refreshNativeClicked is called. It is internal, so other classes in this module can also
     * write it.
     */
    internal var nativeClicked = false

    /**
     * Read only by checkFail, so it changes every ad unit id that passes through checkFail,
     * high-floor and normal alike.
     */
    private var adFailMode = false
    /**
     * When true, every load entry point that gets past its own null checks reports a synthetic
     * LoadAdError with code 0 to the normal callback and makes no request.
     */
    private var noAdMode = false

    fun getDebug() = debug

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isNativeClicked() = nativeClicked

    /**
     * Maps a normal layout id to the layout used instead when the ad was served through the
     * Facebook mediation adapter; getBkNativeAd reads it when it wraps each loaded ad.
     */
    private val metaLayoutIdMap = mutableMapOf<Int, Int>()

    /**
     * A later call with the same layoutId replaces the earlier mapping. Only ads loaded after the
     * call pick up the new layout, because getBkNativeAd fixes the layout when it wraps the ad.
     */
    fun setMetaLayout(layoutId: Int, metaLayoutId: Int) {
        metaLayoutIdMap[layoutId] = metaLayoutId
    }

    fun getMetaLayout(adId: Int): Int? {
        return metaLayoutIdMap[adId]
    }

    /**
     * The flag is never cleared automatically, so the caller clears it after acting on a click.
     */
    fun refreshNativeClicked() {
        nativeClicked = false
    }

    fun setAdFailMode(adFailMode: Boolean) {
        this.adFailMode = adFailMode
    }

    fun setNoAdMode(noAdMode: Boolean) {
        this.noAdMode = noAdMode
    }

    /**
     * Activity overload for a single normal-floor ad. If activity is null it returns without
     * calling any callback. Otherwise the callback gets onNativeAdLoading, and then
     * onNativeAdLoaded with the wrapped ad or the listener's failure handling.
     */
    override fun loadNativeAd(
        activity: Activity?,
        adId: String,
        layoutId: Int,
        callback: BkPlusNativeAdCallback
    ) {
        // A null activity yields no callback at all, so a caller waiting on onNativeAdLoading or a
        // result will see nothing.
        if (activity == null) {
            return
        }
        // Checked before any id is resolved or any loading callback fires, so in this mode the
        // caller sees only the failure.
        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        // The id actually requested; adFailMode may have replaced it. Reporting calls below still
        // use the unaltered adId.
        val adUnitIdToUse = checkFail(adId)
        callback.onNativeAdLoading()
        // The forNativeAd lambda runs when the SDK delivers an ad. It wraps the ad, attaches the
        // revenue listener, and only then passes the wrapper to the callback, so revenue events
        // can be tied to the wrapper's unit id and floor.
        val adLoader = AdLoader.Builder(activity, adUnitIdToUse)
            .forNativeAd { nativeAd ->
                AdReportManager.logAdLoaded(adId)
                // The wrapper records adUnitIdToUse, the id that was really requested, and NORMAL
                // as its floor; populateNativeAd later reports the impression under that id.
                val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, callback, BkNativeAd.NativeFloor.NORMAL)
                // Set before the callback fires, so a paid event that arrives after the caller
                // gets the ad is already tracked.
                nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))

                callback.onNativeAdLoaded(bkNativeAd)
            }
            .withAdListener(ElviNixNativeAdActivityListener(callback))
            .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        // Logged just before loadAd, under the caller's adId rather than the possibly replaced
        // adUnitIdToUse.
        AdReportManager.logAdRequested(adId)
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * High-floor activity overload. It requests highFloorID first and hands the failure listener
     * the normal id, layout and normal callback. Success goes to
     * highFloorCallback.onNativeAdHighFloorLoaded, while onNativeAdLoading goes to the normal
     * callback.
     */
    override fun loadNativeAd(
        activity: Activity?,
        adId: String,
        highFloorID: String,
        layoutId: Int,
        callback: BkPlusNativeAdCallback,
        highFloorCallback: BkPlusNativeAdHighFloorCallback
    ) {
        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        // Both ids pass through checkFail, so in adFailMode both the high-floor request and the
        // normal id handed to the listener use the same fixed literal.
        var adUnitIdToUse = checkFail(highFloorID)
        val adUnitIdOriginalToUse = checkFail(adId)

        // Only the high-floor id is swapped here; the normal id given to the listener is
        // untouched. Example: with debug on, Math.random() returning 0.3 swaps the id, and 0.7
        // keeps it.
        if (debug && Math.random() < 0.5) {
            adUnitIdToUse = "asdvarg"
        }

        // The mode and id checks above run even when activity is null; nothing is requested in
        // that case and no callback fires.
        if (activity == null) {
            return
        }
        callback.onNativeAdLoading()
        val adLoader = AdLoader.Builder(activity, adUnitIdToUse)
            .forNativeAd { nativeAd ->
                AdReportManager.logAdLoaded(adId)
                // Tagged HIGH_FLOOR and recorded with the high-floor id that was requested, which
                // may be the debug literal.
                val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, highFloorCallback, BkNativeAd.NativeFloor.HIGH_FLOOR)
                nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))

                highFloorCallback.onNativeAdHighFloorLoaded(bkNativeAd)
            }
            .withAdListener(ElviNixNativeAdActivityHighFloorListener(highFloorCallback, activity, adUnitIdOriginalToUse, layoutId, callback))
            .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        AdReportManager.logAdRequested(adId)
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Fragment form of the high-floor load. It needs a fragment that is added, has a context and
     * has a view; otherwise it returns without any callback. The AdLoader is built on the
     * fragment's context rather than an activity.
     */
    override fun loadNativeAd(
        fragment: Fragment?,
        adId: String,
        highFloorID: String,
        layoutId: Int,
        callback: BkPlusNativeAdCallback,
        highFloorCallback: BkPlusNativeAdHighFloorCallback
    ) {
        // The fragment-null check comes first so the later fragment accesses are non-null; the
        // second context read below only satisfies the compiler.
        if (fragment == null || fragment.context == null) {
            printLogErr(javaClass.simpleName, "activity is destroyed")
            return
        }
        val context = fragment.context ?: return
        // A fragment without a view has no slot to fill, so the request is skipped.
        if (fragment.view == null) {
            return
        }

        if (!fragment.isAdded) return

        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        // Same id handling as the activity overload: checkFail on both ids, then the random debug
        // swap on the high-floor id only.
        var adUnitIdToUse = checkFail(highFloorID)
        val adUnitIdOriginalToUse = checkFail(adId)

        if (debug && Math.random() < 0.5) {
            adUnitIdToUse = "asdvarg"
        }

        callback.onNativeAdLoading()

        val adLoader = AdLoader.Builder(context, adUnitIdToUse)
            .forNativeAd { nativeAd ->
                AdReportManager.logAdLoaded(adId)
                val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, highFloorCallback, BkNativeAd.NativeFloor.HIGH_FLOOR)
                nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))
                highFloorCallback.onNativeAdHighFloorLoaded(bkNativeAd)
            }
            .withAdListener(ElviNixNativeAdFragmentHighFloorListener(highFloorCallback, fragment, adUnitIdOriginalToUse, layoutId, callback))
            .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        AdReportManager.logAdRequested(adId)
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads one normal-floor ad and, on success, both notifies the callback and renders the ad
     * straight into adPlaceHolder through the fragment populateNativeAd, always with isFullScreen
     * false and no collapse handler. This path makes no AdReportManager request or load log.
     */
    override fun showNativeAdReload(
        fragment: Fragment?,
        adId: String,
        layoutId: Int,
        adPlaceHolder: FrameLayout,
        callback: BkPlusNativeAdCallback
    ) {
        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        // The fragment is not checked before this point, so noAdMode still reports failure even
        // when fragment is null.
        val adUnitIdToUse = checkFail(adId)

        // The load starts only inside the fragment view's lifecycle scope; a null fragment makes
        // the safe-call chain skip everything, with no callback.
        fragment?.viewLifecycleOwner?.lifecycleScope?.launch {
            // A fragment detached before the coroutine runs ends the coroutine silently, without
            // onNativeAdLoading.
            val context = fragment.context ?: return@launch
            callback.onNativeAdLoading()
            val adLoader = AdLoader.Builder(context, adUnitIdToUse)
                .forNativeAd { nativeAd ->
                    val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, callback)
                    nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))
                    callback.onNativeAdLoaded(bkNativeAd)
                    // The fragment overload of populateNativeAd registers destruction of the ad
                    // against this fragment's view lifecycle.
                    populateNativeAd(fragment, bkNativeAd, adPlaceHolder, false, null)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        callback.onAdFailedToLoad(adError)
                    }

                    // The only code in this method that sets the shared click flag; callers read
                    // it with isNativeClicked.
                    override fun onAdClicked() {
                        nativeClicked = true
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Tries adId2Floor first and shows the ad in adPlaceHolder on success. On failure it calls the
     * single-floor overload with the normal id. highFloorCallback hears only success; loading and
     * all fallback results go to the normal callback.
     */
    override fun showNativeAdReload(
        fragment: Fragment?,
        adId: String,
        adId2Floor: String,
        layoutId: Int,
        adPlaceHolder: FrameLayout,
        callback: BkPlusNativeAdCallback,
        highFloorCallback: BkPlusNativeAdHighFloorCallback
    ) {
        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        // Only the normal id goes through checkFail. adId2Floor is requested as given, so
        // adFailMode and debug do not alter the high-floor request on this path.
        val adUnitIdToUse = checkFail(adId)

        fragment?.viewLifecycleOwner?.lifecycleScope?.launch {
            val context = fragment.context ?: return@launch
            // The normal callback sees onNativeAdLoading here and again when the fallback overload
            // starts, so it can receive it twice for one call.
            callback.onNativeAdLoading()
            val adLoader = AdLoader.Builder(context, adId2Floor)
                .forNativeAd { nativeAd ->
                    val bkNativeAd = getBkNativeAd(nativeAd, adId2Floor, layoutId, highFloorCallback, BkNativeAd.NativeFloor.HIGH_FLOOR)
                    nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))
                    highFloorCallback.onNativeAdHighFloorLoaded(bkNativeAd)
                    populateNativeAd(fragment, bkNativeAd, adPlaceHolder, false, null)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // High floor failed, reload with the normal ad unit, unless the fragment's
                        // view (and with it the slot) was destroyed while loading.
                        if (fragment.view != null) showNativeAdReload(fragment, adUnitIdToUse, layoutId, adPlaceHolder, callback)
                    }

                    override fun onAdClicked() {
                        nativeClicked = true
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Fragment full-screen load of a normal-floor ad. It differs from the plain fragment load in
     * that typeNative sets the requested media aspect ratio and the failure listener is the
     * full-screen one.
     */
    override fun loadNativeFullScreen(
        fragment: Fragment?,
        adId: String,
        layoutId: Int,
        callback: BkPlusNativeAdCallback,
        typeNative: Int?
    ) {
        if (fragment == null || fragment.context == null) {
            printLogErr(javaClass.simpleName, "activity is destroyed")
            return
        }
        val context = fragment.context ?: return
        if (fragment.view == null) {
            return
        }

        if (!fragment.isAdded) return

        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        val adUnitIdToUse = checkFail(adId)
        // typeNative is passed straight to setMediaAspectRatio, so it must be one of the
        // NativeAdOptions aspect-ratio constants. Null means NATIVE_MEDIA_ASPECT_RATIO_ANY;
        // passing NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT asks for portrait media.
        val adOption = NativeAdOptions.Builder()
            .setMediaAspectRatio(typeNative ?: NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
            .build()
        callback.onNativeAdLoading()
        val adLoader = AdLoader.Builder(context, adUnitIdToUse)
            .forNativeAd { nativeAd ->
                AdReportManager.logAdLoaded(adId)
                // Uses the default NORMAL floor through getBkNativeAd's default parameter.
                val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, callback)
                nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))
                callback.onNativeAdLoaded(bkNativeAd)
            }
            .withAdListener(ElviNixNativeFullScreenFragmentListener(callback))
            .withNativeAdOptions(adOption).build()
        AdReportManager.logAdRequested(adId)
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Activity form of the full-screen normal load. A null activity returns with no callback, and
     * the ratio handling is the same as in the fragment overload.
     */
    override fun loadNativeFullScreen(
        activity: Activity?,
        adId: String,
        layoutId: Int,
        callback: BkPlusNativeAdCallback,
        typeNative: Int?
    ) {
        if (activity == null) {
            return
        }
        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        val adUnitIdToUse = checkFail(adId)
        // In this overload the loading callback fires before the options are built, but after the
        // noAdMode check, as in the others.
        callback.onNativeAdLoading()
        val adOption = NativeAdOptions.Builder()
            .setMediaAspectRatio(typeNative ?: NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
            .build()
        val adLoader = AdLoader.Builder(activity, adUnitIdToUse)
            .forNativeAd { nativeAd ->
                AdReportManager.logAdLoaded(adId)
                val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, callback, BkNativeAd.NativeFloor.NORMAL)
                nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))

                callback.onNativeAdLoaded(bkNativeAd)
            }
            .withAdListener(ElviNixNativeFullScreenActivityListener(callback))
            .withNativeAdOptions(adOption).build()
        AdReportManager.logAdRequested(adId)
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Fragment full-screen high-floor load. It combines the fragment guards, the high-floor id
     * handling, and the typeNative media aspect ratio. The full-screen fallback listener is given
     * the checked normal id, layout and normal callback.
     */
    override fun loadNativeFullScreen(
        fragment: Fragment?,
        adId: String,
        highFloorID: String,
        layoutId: Int,
        callback: BkPlusNativeAdCallback,
        highFloorCallback: BkPlusNativeAdHighFloorCallback,
        typeNative: Int?
    ) {
        if (fragment == null || fragment.context == null) {
            printLogErr(javaClass.simpleName, "activity is destroyed")
            return
        }
        val context = fragment.context ?: return
        if (fragment.view == null) {
            return
        }

        if (!fragment.isAdded) return

        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        // checkFail runs on both ids before the debug swap, so in debug mode the swapped literal
        // replaces even an adFailMode id.
        var adUnitIdToUse = checkFail(highFloorID)
        val adUnitIdOriginalToUse = checkFail(adId)

        if (debug && Math.random() < 0.5) {
            adUnitIdToUse = "asdvarg"
        }

        callback.onNativeAdLoading()
        val adOption = NativeAdOptions.Builder()
            .setMediaAspectRatio(typeNative ?: NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
            .build()
        // The same adOption, and so the same aspect ratio, applies only to this high-floor
        // request; any fallback request is made by the listener.
        val adLoader = AdLoader.Builder(context, adUnitIdToUse)
            .forNativeAd { nativeAd ->
                AdReportManager.logAdLoaded(adId)
                val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, highFloorCallback, BkNativeAd.NativeFloor.HIGH_FLOOR)
                nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))
                highFloorCallback.onNativeAdHighFloorLoaded(bkNativeAd)
            }
            .withAdListener(ElviNixNativeFullScreenFragmentHighFloorListener(highFloorCallback, fragment, adUnitIdOriginalToUse, layoutId, callback))
            .withNativeAdOptions(adOption).build()
        AdReportManager.logAdRequested(adId)
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Activity full-screen high-floor load. As in the non-full-screen activity high-floor
     * overload, the noAdMode check and id resolution run before the null-activity check.
     */
    override fun loadNativeFullScreen(
        activity: Activity?,
        adId: String,
        highFloorID: String,
        layoutId: Int,
        callback: BkPlusNativeAdCallback,
        highFloorCallback: BkPlusNativeAdHighFloorCallback,
        typeNative: Int?
    ) {
        // This failure is reported even when activity is null, unlike the single-floor activity
        // overloads, which check activity first.
        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        var adUnitIdToUse = checkFail(highFloorID)
        val adUnitIdOriginalToUse = checkFail(adId)

        if (debug && Math.random() < 0.5) {
            adUnitIdToUse = "asdvarg"
        }

        if (activity == null) {
            return
        }
        callback.onNativeAdLoading()
        val adOption = NativeAdOptions.Builder()
            .setMediaAspectRatio(typeNative ?: NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
            .build()
        val adLoader = AdLoader.Builder(activity, adUnitIdToUse)
            .forNativeAd { nativeAd ->
                AdReportManager.logAdLoaded(adId)
                val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, highFloorCallback, BkNativeAd.NativeFloor.HIGH_FLOOR)
                nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))

                // Success goes only to highFloorCallback; the normal callback so far has seen only
                // onNativeAdLoading.
                highFloorCallback.onNativeAdHighFloorLoaded(bkNativeAd)
            }
            .withAdListener(ElviNixNativeFullScreenActivityHighFloorListener(highFloorCallback, activity, adUnitIdOriginalToUse, layoutId, callback))
            .withNativeAdOptions(adOption).build()
        AdReportManager.logAdRequested(adId)
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Not part of IElviNixNativeAd. Only a call that passes numberAd reaches it, because
     * four-argument calls resolve to the override.
     */
    fun loadNativeAd(
        fragment: Fragment?,
        adId: String,
        layoutId: Int,
        callback: BkPlusNativeAdCallback,
        numberAd: Int? = null
    ) {
        // The guards match the four-argument fragment overload: a missing fragment, context, view
        // or added state ends the call with no callback.
        if (fragment == null || fragment.context == null) {
            printLogErr(javaClass.simpleName, "activity is destroyed")
            return
        }
        val context = fragment.context ?: return
        if (fragment.view == null) {
            return
        }

        if (!fragment.isAdded) return

        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        val adUnitIdToUse = checkFail(adId)

        callback.onNativeAdLoading()
        val adLoader = AdLoader.Builder(context, adUnitIdToUse)
            .forNativeAd { nativeAd ->
                AdReportManager.logAdLoaded(adId)
                val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, callback)
                nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))
                // With loadAds, this lambda runs once for each returned ad, so the callback can
                // get onNativeAdLoaded several times for one call.
                callback.onNativeAdLoaded(bkNativeAd)
            }
            .withAdListener(ElviNixNativeAdFragmentMultiLoadListener(callback))
            .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        AdReportManager.logAdRequested(adId)
        // AdReportManager logs a single request whether one ad or numberAd ads are asked for.
        if (numberAd == null) {
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            // numberAd is forwarded to the SDK's multi-ad load as given; the SDK decides how many
            // ads actually come back.
            adLoader.loadAds(AdRequest.Builder().build(), numberAd)
        }
    }

    /**
     * Fragment overload for a single normal-floor ad, matching the activity version but using the
     * fragment's context and ElviNixNativeAdFragmentListener.
     */
    override fun loadNativeAd(
        fragment: Fragment?,
        adId: String,
        layoutId: Int,
        callback: BkPlusNativeAdCallback
    ) {
        if (fragment == null || fragment.context == null) {
            printLogErr(javaClass.simpleName, "activity is destroyed")
            return
        }
        val context = fragment.context ?: return
        if (fragment.view == null) {
            return
        }

        if (!fragment.isAdded) return

        if (noAdMode) {
            printLog(TAG, "noAdMode true.")
            callback.onAdFailedToLoad(LoadAdError(0, "noAdMode true", "test", null, null))
            return
        }

        val adUnitIdToUse = checkFail(adId)

        callback.onNativeAdLoading()
        val adLoader = AdLoader.Builder(context, adUnitIdToUse)
            .forNativeAd { nativeAd ->
                AdReportManager.logAdLoaded(adId)
                val bkNativeAd = getBkNativeAd(nativeAd, adUnitIdToUse, layoutId, callback)
                nativeAd.setOnPaidEventListener(AdRevenueTracking.getOnPaidEventListener(bkNativeAd))

                callback.onNativeAdLoaded(bkNativeAd)
            }
            .withAdListener(ElviNixNativeAdFragmentListener(callback))
            .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        AdReportManager.logAdRequested(adId)
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Renders a loaded wrapper into adPlaceHolder inside an activity. It inflates the wrapper's
     * layout, binds each asset, and replaces whatever the placeholder held. On API 29 and above it
     * destroys the NativeAd when that activity is destroyed. Any exception during inflation or
     * binding is caught and logged, not thrown.
     */
    override fun populateNativeAd(
        activity: Activity?,
        bkNativeAd: BkNativeAd?,
        adPlaceHolder: FrameLayout,
        isFullScreen: Boolean,
        onNativeCollapsed: (() -> Unit)?
    ) {
        // A null wrapper leaves the placeholder untouched, including its visibility.
        if (bkNativeAd == null) {
            printLog(javaClass.simpleName, "native ad is null")
            return
        }

        // Checked after the wrapper so a destroyed activity is never given a view or a lifecycle
        // callback.
        if (activity == null || activity.isDestroyed) {
            printLog(javaClass.simpleName, "activity destroyed")
            return
        }

        try {
            adPlaceHolder.visibility = View.VISIBLE
            // Inflated with no parent, so the root must be a NativeAdView; any other root type
            // throws ClassCastException, which the catch below logs.
            val adView = LayoutInflater.from(adPlaceHolder.context)
                .inflate(bkNativeAd.getLayoutId(), null, false) as NativeAdView

            // Full-screen ads keep the height from their layout. Smaller ads get a one-time pass
            // that turns the first measured height into a fixed pixel height.
            if (!isFullScreen) {
                adView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the listener runs once and its own layout change does
                        // not trigger it again.
                        adView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        var newHeight = adView.height
                        // Example: a first measure of 80 px becomes 120 px, 100 px also becomes
                        // 120 px, and 150 px stays 150 px.
                        if (newHeight <= 100) {
                            newHeight = 120
                        }

                        val layoutParams = adView.layoutParams
                        layoutParams.height = newHeight
                        adView.layoutParams = layoutParams
                    }
                })
            }

            val nativeAd = bkNativeAd.getNativeAd()

            // findViewById with a safe cast gives null for an id missing from the layout or a view
            // of another type; every later use is null-safe, so such assets are just skipped.
            val collapseView: View? = adView.findViewById(R.id.ad_collap_action)
            val headlineText: TextView? = adView.findViewById<View>(R.id.ad_headline) as? TextView
            val bodyText: TextView? = adView.findViewById<View>(R.id.ad_body) as? TextView
            val iconImage: ImageView? = adView.findViewById<View>(R.id.ad_app_icon) as? ImageView
            val ctaButton: Button? = adView.findViewById<View>(R.id.ad_call_to_action) as? Button
            val mediaView: MediaView? = adView.findViewById<View>(R.id.ad_media) as? MediaView
            val priceText: TextView? = adView.findViewById<View>(R.id.ad_price) as? TextView
            val advertiserText: TextView? = adView.findViewById<View>(R.id.ad_advertiser) as? TextView
            val ratingView: StarRatingView? = adView.findViewById<View>(R.id.ad_rating) as? StarRatingView

            // Tapping the collapse control hides it and the media view, then runs the caller's
            // onNativeCollapsed.
            collapseView?.setOnClickListener {
                collapseView.visibility = View.GONE
                mediaView?.visibility = View.GONE
                onNativeCollapsed?.invoke()

                val layoutParams = adView.layoutParams
                if (mediaView != null) {
                    // Subtracts the media height from the current layout height. Example: after
                    // the global layout pass set 300 px and media measures 180 px, the stored
                    // height becomes 120 px.
                    layoutParams.height = layoutParams.height - mediaView.height
                }
                printLog(javaClass.simpleName, "Native Ads Collapsed")
            }

            // Assigning each asset view to the NativeAdView registers it with the SDK for click
            // and impression handling. This must happen before setNativeAd below.
            adView.headlineView = headlineText
            if (nativeAd.headline == null) {
                // INVISIBLE rather than GONE, so a missing asset keeps its space and the layout
                // does not shift between ads.
                headlineText?.visibility = View.INVISIBLE
            } else {
                headlineText?.visibility = View.VISIBLE
                headlineText?.text = nativeAd.headline
            }

            adView.bodyView = bodyText
            if (nativeAd.body == null) {
                bodyText?.visibility = View.INVISIBLE
            } else {
                bodyText?.visibility = View.VISIBLE
                bodyText?.text = nativeAd.body
            }

            adView.iconView = iconImage
            if (nativeAd.icon == null) {
                iconImage?.visibility = View.INVISIBLE
            } else {
                iconImage?.visibility = View.VISIBLE
                // Shows the SDK-supplied drawable; the ad's icon is not fetched again here.
                iconImage?.setImageDrawable(nativeAd.icon?.drawable)
            }

            adView.callToActionView = ctaButton
            if (nativeAd.callToAction == null) {
                ctaButton?.visibility = View.INVISIBLE
            } else {
                ctaButton?.visibility = View.VISIBLE
                ctaButton?.text = nativeAd.callToAction
            }

            adView.mediaView = mediaView
            if (nativeAd.mediaContent == null) {
                mediaView?.visibility = View.INVISIBLE
            } else {
                mediaView?.visibility = View.VISIBLE
                mediaView?.setMediaContent(nativeAd.mediaContent)
            }

            adView.advertiserView = advertiserText
            if (nativeAd.advertiser == null) {
                advertiserText?.visibility = View.INVISIBLE
            } else {
                advertiserText?.visibility = View.VISIBLE
                advertiserText?.text = nativeAd.advertiser
            }

            adView.starRatingView = ratingView
            if (nativeAd.starRating == null) {
                ratingView?.visibility = View.INVISIBLE
            } else {
                ratingView?.visibility = View.VISIBLE
                // starRating is a nullable Double checked just above.
                ratingView?.rate = nativeAd.starRating
            }

            adView.priceView = priceText
            if (nativeAd.price == null) {
                priceText?.visibility = View.INVISIBLE
            } else {
                priceText?.visibility = View.VISIBLE
                priceText?.text = nativeAd.price
            }

            // The impression is logged under the wrapper's unit id, which is the id actually
            // requested, possibly the high-floor or an altered id.
            AdReportManager.logAdShown(bkNativeAd.getAdUnitId())
            // Called after every asset view is assigned, so the SDK sees the full set of asset
            // views when the ad is attached.
            adView.setNativeAd(bkNativeAd.getNativeAd())

            // Clears any earlier ad view so repeated calls leave only the newest ad in the slot.
            adPlaceHolder.removeAllViews()
            adPlaceHolder.addView(adView)

            printLog(javaClass.simpleName, "Add Native Ads")

            // Activity.registerActivityLifecycleCallbacks exists only from API 29 (Q). Below it no
            // destroy hook is registered here, so destroying the ad is left to the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(target: Activity, savedInstanceState: Bundle?) {}

                    override fun onActivityStarted(target: Activity) {}

                    override fun onActivityResumed(target: Activity) {}

                    override fun onActivityPaused(target: Activity) {}

                    override fun onActivityStopped(target: Activity) {}

                    override fun onActivitySaveInstanceState(target: Activity, outState: Bundle) {}

                    // Callbacks registered on the activity itself report only that activity, so
                    // this fires when the host is destroyed and frees the ad's resources.
                    override fun onActivityDestroyed(target: Activity) {
                        bkNativeAd.getNativeAd().destroy()
                    }
                })
            }

        } catch (e: Exception) {
            // Failures in inflation, casting or binding end here, so the caller gets no signal
            // except the log.
            printLogErr(javaClass.simpleName, "Populate ad view failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Fragment version of the activity populateNativeAd. It does not check whether the fragment is
     * alive before rendering, and it ties destruction of the NativeAd to the fragment's view
     * lifecycle instead of the activity.
     */
    override fun populateNativeAd(
        fragment: Fragment?,
        bkNativeAd: BkNativeAd?,
        adPlaceHolder: FrameLayout,
        isFullScreen: Boolean,
        onNativeCollapsed: (() -> Unit)?
    ) {
        // The only early return; a null fragment still renders the ad, but no destroy observer is
        // added.
        if (bkNativeAd == null) {
            printLog(javaClass.simpleName, "native ad is null")
            return
        }

        try {
            adPlaceHolder.visibility = View.VISIBLE
            val adView = LayoutInflater.from(adPlaceHolder.context)
                .inflate(bkNativeAd.getLayoutId(), null, false) as NativeAdView

            // Same one-time height pass as the activity overload: a first measure of 100 px or
            // less becomes 120 px.
            if (!isFullScreen) {
                adView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        adView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        var newHeight = adView.height
                        if (newHeight <= 100) {
                            newHeight = 120
                        }

                        val layoutParams = adView.layoutParams
                        layoutParams.height = newHeight
                        adView.layoutParams = layoutParams
                    }
                })
            }

            val nativeAd = bkNativeAd.getNativeAd()

            val collapseView: View? = adView.findViewById(R.id.ad_collap_action)
            val headlineText: TextView? = adView.findViewById<View>(R.id.ad_headline) as? TextView
            val bodyText: TextView? = adView.findViewById<View>(R.id.ad_body) as? TextView
            val iconImage: ImageView? = adView.findViewById<View>(R.id.ad_app_icon) as? ImageView
            val ctaButton: Button? = adView.findViewById<View>(R.id.ad_call_to_action) as? Button
            val mediaView: MediaView? = adView.findViewById<View>(R.id.ad_media) as? MediaView
            val priceText: TextView? = adView.findViewById<View>(R.id.ad_price) as? TextView
            val advertiserText: TextView? = adView.findViewById<View>(R.id.ad_advertiser) as? TextView
            val ratingView: StarRatingView? = adView.findViewById<View>(R.id.ad_rating) as? StarRatingView

            collapseView?.setOnClickListener {
                collapseView.visibility = View.GONE
                mediaView?.visibility = View.GONE
                onNativeCollapsed?.invoke()

                val layoutParams = adView.layoutParams
                if (mediaView != null) {
                    layoutParams.height = layoutParams.height - mediaView.height
                }
                printLog(javaClass.simpleName, "Native Ads Collapsed")
            }

            adView.headlineView = headlineText
            if (nativeAd.headline == null) {
                headlineText?.visibility = View.INVISIBLE
            } else {
                headlineText?.visibility = View.VISIBLE
                headlineText?.text = nativeAd.headline
            }

            adView.bodyView = bodyText
            if (nativeAd.body == null) {
                bodyText?.visibility = View.INVISIBLE
            } else {
                bodyText?.visibility = View.VISIBLE
                bodyText?.text = nativeAd.body
            }

            adView.iconView = iconImage
            if (nativeAd.icon == null) {
                iconImage?.visibility = View.INVISIBLE
            } else {
                iconImage?.visibility = View.VISIBLE
                iconImage?.setImageDrawable(nativeAd.icon?.drawable)
            }

            adView.callToActionView = ctaButton
            if (nativeAd.callToAction == null) {
                ctaButton?.visibility = View.INVISIBLE
            } else {
                ctaButton?.visibility = View.VISIBLE
                ctaButton?.text = nativeAd.callToAction
            }

            adView.mediaView = mediaView
            if (nativeAd.mediaContent == null) {
                mediaView?.visibility = View.INVISIBLE
            } else {
                mediaView?.visibility = View.VISIBLE
                mediaView?.setMediaContent(nativeAd.mediaContent)
            }

            adView.advertiserView = advertiserText
            if (nativeAd.advertiser == null) {
                advertiserText?.visibility = View.INVISIBLE
            } else {
                advertiserText?.visibility = View.VISIBLE
                advertiserText?.text = nativeAd.advertiser
            }

            adView.starRatingView = ratingView
            if (nativeAd.starRating == null) {
                ratingView?.visibility = View.INVISIBLE
            } else {
                ratingView?.visibility = View.VISIBLE
                ratingView?.rate = nativeAd.starRating
            }

            adView.priceView = priceText
            if (nativeAd.price == null) {
                priceText?.visibility = View.INVISIBLE
            } else {
                priceText?.visibility = View.VISIBLE
                priceText?.text = nativeAd.price
            }

            AdReportManager.logAdShown(bkNativeAd.getAdUnitId())
            adView.setNativeAd(bkNativeAd.getNativeAd())

            adPlaceHolder.removeAllViews()
            adPlaceHolder.addView(adView)

            printLog(javaClass.simpleName, "Add Native Ads")

            // Reading viewLifecycleOwner throws when the fragment has no view; the catch below
            // would log that, after the ad view was already added.
            fragment?.viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                // Fires when the fragment's view is destroyed, even if the fragment itself
                // survives, so a recreated view needs a newly loaded ad.
                override fun onDestroy(owner: LifecycleOwner) {
                    bkNativeAd.getNativeAd().destroy()
                    // Removes itself so the observer does not keep the ad wrapper reachable after
                    // it has run.
                    owner.lifecycle.removeObserver(this)
                }
            })

        } catch (e: Exception) {
            printLogErr(javaClass.simpleName, "Populate ad view failed: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Wraps a loaded NativeAd for the caller, choosing the layout by the adapter that served it.
     * It reports the adapter name through nativeCallback, then picks the meta layout when the
     * Facebook adapter served the ad and a mapping exists; otherwise it uses the given layout.
     */
    private fun getBkNativeAd(
        nativeAd: NativeAd,
        adUnitId: String,
        layout: Int,
        nativeCallback: BkPlusNativeCoreCallback,
        floor: BkNativeAd.NativeFloor = BkNativeAd.NativeFloor.NORMAL
    ): BkNativeAd {
        // responseInfo can be null, so the name can be null, which always selects the given
        // layout.
        var mediationAdapterName: String? = nativeAd.responseInfo?.mediationAdapterClassName
        // In debug mode the real adapter name is discarded and each adapter is chosen with a 50%
        // chance. This exercises both layout branches, and the logged name is the random one.
        if (debug) {
            mediationAdapterName = if (Math.random() < 0.5) {
                FacebookMediationAdapter::class.java.name
            } else {
                AdMobAdapter::class.java.name
            }
        }

        nativeCallback.onAdLogging(MEDIATION, "mediationAdapterName: $mediationAdapterName")

        return if (mediationAdapterName == FacebookMediationAdapter::class.java.name) {
            // Example: after setMetaLayout(A, B), a Facebook-served ad requested with layout A is
            // wrapped with B. With no mapping for A it keeps A.
            val layoutMeta = metaLayoutIdMap[layout]
            if (layoutMeta != null) {
                BkNativeAd(nativeAd, layoutMeta, adUnitId, floor)
            } else {
                BkNativeAd(nativeAd, layout, adUnitId, floor)
            }
        } else {
            BkNativeAd(nativeAd, layout, adUnitId, floor)
        }
    }

    /**
     * Every load path except the high-floor id in the showNativeAdReload overload with adId2Floor
     * passes its ids through here. In adFailMode each of them becomes the same fixed literal.
     */
    private fun checkFail(adUnitId: String): String {
        return if (adFailMode) {
            "asdvaweg"
        } else {
            adUnitId
        }
    }
}
