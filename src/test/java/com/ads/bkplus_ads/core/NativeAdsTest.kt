/*
 * Robolectric tests for native ads. They cover loading from an activity or fragment with one unit,
 * several ads or a high-floor unit with fallback, full-screen loads, binding an ad into a layout,
 * the star rating view, reload into a slot, no-ad and ad-fail modes, event delivery and the click
 * flag. NativeEvents builds a normal and a high-floor callback that share one ordered log and
 * collect each delivered BkNativeAd, which later calls pass to populateNativeAd. Loads finish only
 * when idleMain runs the main looper. tearDown clears the static modes and the click flag so one
 * test can't affect another.
 */
package com.ads.bkplus_ads.core

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.ads.bkplus_ads.core.custom.StarRatingView
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.calrifen.elvinix_ads.R
import com.calrifen.myapplication.R as AppR
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

const val N_UNIT = NativeReportIds.NATIVE_MEDIUM
const val N_HF = "ca-app-pub-1/402"
/**
 * N_BAD fails with error code 1 wherever it is used as a unit.
 */
const val N_BAD = "not-a-native-unit"

private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Host whose view is a bare FrameLayout; the fragment overloads act only once the fragment has a
 * view.
 */
class NativeHostFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())
}

/** Records a native load's events in order, and the ads it delivered. */
class NativeEvents {
    /**
     * Ordered log shared by cb and hcb.
     */
    val list = mutableListOf<String>()
    /**
     * Ads from either callback, in delivery order.
     */
    val ads = mutableListOf<BkNativeAd>()
    val cb = object : BkPlusNativeAdCallback() {
        override fun onNativeAdLoading() { list += "loading" }
        override fun onNativeAdLoaded(nativeAd: BkNativeAd) { list += "loaded"; ads += nativeAd }
        // The code is 0 in no-ad mode and 1 for a failed request, as the assertions below show.
        override fun onAdFailedToLoad(error: LoadAdError?) { list += "failed:${error?.code}" }
        override fun onAdImpression() { list += "impression" }
        override fun onAdClicked() { list += "clicked" }
    }
    val hcb = object : BkPlusNativeAdHighFloorCallback() {
        override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) { list += "hfLoaded"; ads += nativeAd }
        override fun onAdHighFloorFailedToLoad(error: LoadAdError) { list += "hfFailed:${error.code}" }
        override fun onAdHighFloorImpression() { list += "hfImpression" }
        override fun onAdHighFloorClicked() { list += "hfClicked" }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NativeAdsTest {
    /**
     * The controller is kept so a test can drive the activity to destroy.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity: FragmentActivity = controller.get()

    /**
     * commitNow attaches the fragment and creates its view synchronously, so a load sees the view
     * at once.
     */
    private fun fragment() = NativeHostFragment().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /**
     * Loads one ad into the given layout and returns the first one delivered; indexing throws if
     * none arrived.
     */
    private fun load(layout: Int = R.layout.native_large_2) =
        NativeEvents().also { ElviNixNativeAd.loadNativeAd(activity, N_UNIT, layout, it.cb); idleMain() }.ads[0]

    @After
    fun tearDown() {
        ElviNixNativeAd.setNoAdMode(false)
        ElviNixNativeAd.setAdFailMode(false)
        // The click flag is static, so it is cleared to keep one test's click out of the next.
        ElviNixNativeAd.refreshNativeClicked()
    }

    @Test
    fun activityLoadSingleUnitAndHighFloorWithFallback() {
        val single = NativeEvents()
        ElviNixNativeAd.loadNativeAd(activity, N_UNIT, R.layout.native_medium, single.cb)
        idleMain()
        assertEquals(listOf("loading", "loaded"), single.list)
        val ad = single.ads[0]
        assertEquals(R.layout.native_medium, ad.getLayoutId())
        assertEquals(N_UNIT, ad.getAdUnitId())
        // The headline is read from the wrapped ad returned by getNativeAd.
        assertEquals("Ad unit 401", ad.getNativeAd().headline)

        val high = NativeEvents()
        ElviNixNativeAd.loadNativeAd(activity, N_UNIT, N_HF, R.layout.native_medium, high.cb, high.hcb)
        idleMain()
        // The high floor served, so the normal callback heard only loading.
        assertEquals(listOf("loading", "hfLoaded"), high.list)
        assertEquals(N_HF, high.ads[0].getAdUnitId())

        val fallback = NativeEvents()
        ElviNixNativeAd.loadNativeAd(activity, N_UNIT, N_BAD, R.layout.native_medium, fallback.cb, fallback.hcb)
        idleMain()
        // Fallback: loading, the high floor's failure with code 1, then a second loading for the
        // normal unit, which loads.
        assertEquals(listOf("loading", "hfFailed:1", "loading", "loaded"), fallback.list)
        assertEquals(N_UNIT, fallback.ads[0].getAdUnitId())
    }

    @Test
    fun fragmentFormsAndNumberAd() {
        val f = fragment()
        val one = NativeEvents()
        ElviNixNativeAd.loadNativeAd(f, N_UNIT, AppR.layout.native_medium_2, one.cb)
        val many = NativeEvents()
        // A count of 3 yields three ads whose headlines are numbered #1 to #3.
        ElviNixNativeAd.loadNativeAd(f, N_UNIT, AppR.layout.native_medium_2, many.cb, 3)
        val high = NativeEvents()
        ElviNixNativeAd.loadNativeAd(f, N_UNIT, N_HF, AppR.layout.native_medium_2, high.cb, high.hcb)
        // A fragment that is not added has no view: nothing is requested and nothing is called back.
        val detached = NativeEvents()
        ElviNixNativeAd.loadNativeAd(NativeHostFragment(), N_UNIT, AppR.layout.native_medium_2, detached.cb)
        // One idle completes all four loads.
        idleMain()
        assertEquals(listOf("loading", "loaded"), one.list)
        assertEquals(listOf("Ad unit 401 #1", "Ad unit 401 #2", "Ad unit 401 #3"), many.ads.map { it.getNativeAd().headline })
        assertEquals(listOf("loading", "hfLoaded"), high.list)
        assertTrue(detached.list.isEmpty())
    }

    @Test
    fun fullScreenLoadSetsAspectRatioAndFallsBack() {
        val portrait = NativeEvents()
        // Full-screen load of 3 ads; the first ad's media content has a 9:16 aspect ratio.
        ElviNixNativeAd.loadNativeFullScreen(activity, N_UNIT, R.layout.native_full_screen, portrait.cb, 3)
        val fallback = NativeEvents()
        ElviNixNativeAd.loadNativeFullScreen(fragment(), N_UNIT, N_BAD, R.layout.native_full_screen, fallback.cb, fallback.hcb)
        idleMain()
        assertEquals(9f / 16f, portrait.ads[0].getNativeAd().mediaContent.aspectRatio, 0.001f)
        assertEquals(listOf("loading", "hfFailed:1", "loading", "loaded"), fallback.list)
        assertEquals(R.layout.native_full_screen, fallback.ads[0].getLayoutId())

        val slot = FrameLayout(activity)
        // With isFullScreen the ad is bound into a NativeAdView placed as the slot's first child.
        ElviNixNativeAd.populateNativeAd(activity, fallback.ads[0], slot, isFullScreen = true)
        assertTrue(slot.getChildAt(0) is NativeAdView)
    }

    @Test
    fun populateBindsAssetsIntoTheLayoutTheAdNames() {
        val ad = load()
        // The slot starts GONE so the test can see populate make it visible.
        val slot = FrameLayout(activity).apply { visibility = View.GONE }
        var collapsed = false
        // The trailing lambda runs when the collapse action is clicked.
        ElviNixNativeAd.populateNativeAd(activity, ad, slot) { collapsed = true }
        assertEquals(View.VISIBLE, slot.visibility)
        val view = slot.getChildAt(0) as NativeAdView
        val native = ad.getNativeAd()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals(native.headline, text(R.id.ad_headline))
        assertEquals(native.body, text(R.id.ad_body))
        assertEquals(native.callToAction, text(R.id.ad_call_to_action))
        assertEquals(native.advertiser, text(R.id.ad_advertiser))
        assertEquals(native.price, text(R.id.ad_price))
        assertTrue(view.findViewById<ImageView>(R.id.ad_app_icon).drawable != null)
        val rating = view.findViewById<StarRatingView>(R.id.ad_rating)
        assertEquals(native.starRating, rating.rate)
        // The rating text is the star rating with one decimal under Locale.US.
        assertEquals(String.format(Locale.US, "%.1f", native.starRating), rating.findViewById<TextView>(R.id.tv_rate).text.toString())
        val media = view.findViewById<MediaView>(R.id.ad_media)
        assertEquals(1, media.childCount)
        // The layout's MediaView holds one child and is registered as the NativeAdView's media
        // view.
        assertSame(media, view.mediaView)

        // Collapsing calls the lambda and hides the media view.
        view.findViewById<View>(R.id.ad_collap_action).performClick()
        assertTrue(collapsed)
        assertEquals(View.GONE, media.visibility)

        // A second populate replaces the first ad; the medium layout has no media view.
        ElviNixNativeAd.populateNativeAd(activity, load(R.layout.native_medium), slot)
        // The old ad view is replaced, not appended.
        assertEquals(1, slot.childCount)
        assertNull(slot.getChildAt(0).findViewById<View>(R.id.ad_media))

        // No ad: the placeholder is left as it is.
        val untouched = FrameLayout(activity).apply { visibility = View.GONE }
        ElviNixNativeAd.populateNativeAd(activity, null, untouched)
        assertEquals(View.GONE, untouched.visibility)
    }

    @Test
    fun starRatingDrawsFilledHalfAndEmptyStars() {
        // 3.5 gives three filled stars, one half star and one empty star, five in all.
        val view = StarRatingView(activity).apply { rate = 3.5 }
        val stars = view.findViewById<LinearLayout>(R.id.container)
        // Drawables are compared by constantState because each getDrawable call returns a new
        // instance.
        fun state(res: Int) = activity.getDrawable(res)!!.constantState
        val expected = listOf(R.drawable.star_filled, R.drawable.star_filled, R.drawable.star_filled,
            R.drawable.star_half_filled, R.drawable.star_nofill).map { state(it) }
        assertEquals(expected, (0 until stars.childCount).map { (stars.getChildAt(it) as ImageView).drawable.constantState })
        assertEquals("3.5", view.findViewById<TextView>(R.id.tv_rate).text.toString())
    }

    @Test
    fun reloadIntoSlotWithAndWithoutHighFloor() {
        val f = fragment()
        val slot = FrameLayout(activity)
        val normal = NativeEvents()
        // showNativeAdReload loads for the fragment and, on success, populates slot.
        ElviNixNativeAd.showNativeAdReload(f, N_UNIT, R.layout.native_medium, slot, normal.cb)
        val slot2 = FrameLayout(activity)
        val high = NativeEvents()
        // With a BAD high floor the log shows two loadings and the normal load, but no hfFailed
        // event.
        ElviNixNativeAd.showNativeAdReload(f, N_UNIT, N_BAD, R.layout.native_medium, slot2, high.cb, high.hcb)
        idleMain()
        assertEquals(listOf("loading", "loaded"), normal.list)
        assertEquals("Ad unit 401", slot.getChildAt(0).findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals(listOf("loading", "loading", "loaded"), high.list)
        assertEquals("Ad unit 401", slot2.getChildAt(0).findViewById<TextView>(R.id.ad_headline).text.toString())

        // The fragment's view goes while the high floor loads: its failure reloads nothing.
        val gone = fragment()
        val late = NativeEvents()
        ElviNixNativeAd.showNativeAdReload(gone, N_UNIT, N_BAD, R.layout.native_medium, FrameLayout(activity), late.cb, late.hcb)
        // Removing the fragment before the looper runs leaves only the first loading.
        activity.supportFragmentManager.beginTransaction().remove(gone).commitNow()
        idleMain()
        assertEquals(listOf("loading"), late.list)
    }

    @Test
    fun noAdModeFailsAtOnceAndAdFailModeFailsTheRequest() {
        ElviNixNativeAd.setNoAdMode(true)
        val none = NativeEvents()
        ElviNixNativeAd.loadNativeAd(activity, N_UNIT, R.layout.native_medium, none.cb)
        ElviNixNativeAd.loadNativeFullScreen(fragment(), N_UNIT, R.layout.native_full_screen, none.cb)
        ElviNixNativeAd.showNativeAdReload(fragment(), N_UNIT, R.layout.native_medium, FrameLayout(activity), none.cb)
        // No-ad mode calls onAdFailedToLoad synchronously with code 0 from all three entry points,
        // with no loading event and no idle needed.
        assertEquals(listOf("failed:0", "failed:0", "failed:0"), none.list)

        ElviNixNativeAd.setNoAdMode(false)
        ElviNixNativeAd.setAdFailMode(true)
        val fail = NativeEvents()
        ElviNixNativeAd.loadNativeAd(activity, N_UNIT, N_HF, R.layout.native_medium, fail.cb, fail.hcb)
        idleMain()
        // Ad-fail mode fails both units with code 1, high floor first, each after its own loading.
        assertEquals(listOf("loading", "hfFailed:1", "loading", "failed:1"), fail.list)
    }

    @Test
    fun highFloorFailureImpressionAndClickReachTheCallbacks() {
        val normal = NativeEvents()
        // Fallback load from a fragment, so its ad comes from the normal unit.
        ElviNixNativeAd.loadNativeAd(fragment(), N_UNIT, N_BAD, R.layout.native_medium, normal.cb, normal.hcb)
        idleMain()
        val high = NativeEvents()
        ElviNixNativeAd.loadNativeAd(activity, N_UNIT, N_HF, R.layout.native_medium, high.cb, high.hcb)
        idleMain()
        for (events in listOf(normal, high)) {
            val slot = FrameLayout(activity)
            // Populating then idling delivers the impression; clicking the call to action delivers
            // the click to whichever callback loaded the ad.
            ElviNixNativeAd.populateNativeAd(activity, events.ads[0], slot)
            idleMain()
            slot.findViewById<Button>(R.id.ad_call_to_action).performClick()
        }
        assertEquals(listOf("loading", "hfFailed:1", "loading", "loaded", "impression", "clicked"), normal.list)
        assertEquals(listOf("loading", "hfLoaded", "hfImpression", "hfClicked"), high.list)
        // Either click also sets the shared flag.
        assertTrue(ElviNixNativeAd.isNativeClicked())
    }

    @Test
    fun clickSetsTheFlagUntilRefreshedAndAnAdDiesWithItsActivity() {
        val slot = FrameLayout(activity)
        // Uses load()'s default large layout.
        ElviNixNativeAd.populateNativeAd(activity, load(), slot)
        val cta = slot.findViewById<Button>(R.id.ad_call_to_action)
        assertFalse(ElviNixNativeAd.isNativeClicked())
        cta.performClick()
        assertTrue(ElviNixNativeAd.isNativeClicked())
        ElviNixNativeAd.refreshNativeClicked()
        assertFalse(ElviNixNativeAd.isNativeClicked())

        // After the activity is destroyed, a click no longer sets the flag.
        controller.pause().stop().destroy()
        cta.performClick()
        assertFalse(ElviNixNativeAd.isNativeClicked())
    }
}
