/*
 * Drives the library's splash and onboarding activities under Robolectric through the example
 * subclasses, checking ad report rows, the SaveAd queues and LiveData, and which ad slots are
 * filled or hidden. Each test starts from resetAds, so static SaveAd and ExampleConfig state does
 * not carry over, and destroyAll stops the started activities afterwards. Tests change
 * ExampleConfig flags before calling splash, because the example reads them only when the library
 * asks for its setup.
 */
package com.ads.bkplus_ads.core.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob
import com.ads.bkplus_ads.core.fragment.OnboardChildFragment
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.ads.bkplus_ads.example.ExampleConfig
import com.ads.bkplus_ads.example.ExampleOnboardActivity
import com.ads.bkplus_ads.example.ExampleSplashActivity
import com.ads.bkplus_ads.example.adIn
import com.ads.bkplus_ads.example.destroyAll
import com.ads.bkplus_ads.example.page
import com.ads.bkplus_ads.example.report
import com.ads.bkplus_ads.example.resetAds
import com.ads.bkplus_ads.example.settle
import com.ads.bkplus_ads.example.start
import com.calrifen.elvinix_ads.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsActTest {
    /**
     * Alias only; the flags it exposes are changed per test and restored by resetAds in setUp.
     */
    private val ids = ExampleConfig

    @Before
    fun setUp() {
        resetAds()
        // Granted up front so the splash goes straight on to consent, which is why the step lists
        // here start with "consent" and have no permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() = destroyAll()

    /**
     * Starts the splash and advances the main looper so consent, preloads, the splash ad and
     * navigation finish before any assertion.
     */
    private fun splash() = start(ExampleSplashActivity::class.java).get().also { settle() }

    /**
     * Builds a native for queue tests with the unit string as its ad unit id; later assertions
     * expect its headline to read "Ad unit " followed by the part after the slash.
     */
    private fun ad(unit: String) = BkNativeAd(NativeAd(unit, 0, 0, null), R.layout.native_large_2, unit, BkNativeAd.NativeFloor.NORMAL)

    /**
     * Headline text of the native in a view's placeholder, or null when the slot is empty or its
     * child has no headline view.
     */
    private fun headline(view: View) = adIn(view, R.id.fl_adplaceholder_activity)?.findViewById<TextView>(R.id.ad_headline)?.text

    @Test
    fun splashAppOpenPathFailedInterAndAdsOff() {
        // With interSplash off the splash takes the app-open path: the OPEN_ID row reads requested
        // 1, loaded 1, shown 1, clicked 0, and the INTER_ID row stays all zeros.
        ids.interSplash = false
        splash()
        assertEquals("OPEN_ID, ${ids.OPEN_ID}, 1, 1, 1, 0", report("OPEN_ID"))
        assertEquals("INTER_ID, ${ids.INTER_ID}, 0, 0, 0, 0", report("INTER_ID"))
        assertEquals("splash onNavigate", ids.steps.last())

        // A failed interstitial preload still leads on.
        resetAds()
        // An id with no unit part after the prefix; per the comment above, the interstitial
        // preload fails, yet navigation still happens and the splash native is still placed.
        ids.interId = "ca-app-pub-1"
        val failed = splash()
        assertEquals("splash onNavigate", ids.steps.last())
        assertTrue(adIn(failed.window.decorView, R.id.fl_adplaceholder_activity) is NativeAdView)

        resetAds()
        // With splash ads and the splash native both off, nothing is requested: only consent,
        // remote config and navigation are logged, the placeholder stays empty and both rows stay
        // zero.
        ids.showAdsSplash = false
        ids.nativeSplash = false
        val off = splash()
        assertEquals(listOf("consent", "remote config", "splash onNavigate"), ids.steps)
        assertNull(adIn(off.window.decorView, R.id.fl_adplaceholder_activity))
        assertEquals("OPEN_ID, ${ids.OPEN_ID}, 0, 0, 0, 0", report("OPEN_ID"))
        assertEquals("INTER_ID, ${ids.INTER_ID}, 0, 0, 0, 0", report("INTER_ID"))
    }

    @Test
    fun preloadQueuesInDocumentedOrder() {
        // Two full-screen natives are preloaded; the NATIVE_ID row 5, 5, 1 means five requests and
        // loads and one shown, on the splash. Two onboarding natives land in deque, two in
        // dequeFullScreen, and both flags turn true once their counts are reached.
        ids.fullScreenCount = 2
        splash()
        // splash, language 1, language 2 and two onboarding natives share NATIVE_ID
        assertEquals("NATIVE_ID, ${ids.NATIVE_ID}, 5, 5, 1, 0", report("NATIVE_ID"))
        assertEquals(2, SaveAd.deque.size)
        assertEquals(2, SaveAd.dequeFullScreen.size)
        assertTrue(SaveAd.nativeOnboardingLiveData.value!! && SaveAd.nativeOnboardingFullScreenLiveData.value!!)
        assertEquals(ids.NATIVE_ID, SaveAd.nativeAdLiveDataLanguage2.value!!.getAdUnitId())

        // A second run keeps language 2 and the unused onboarding natives; full-screen loads again.
        ElviNixAdmob.resetSplashStatus()
        // Without resetAds the queues and report persist: the row grows by two requests and one
        // show to 7, 7, 2, deque stays at 2 and dequeFullScreen gains two more, reaching 4.
        splash()
        assertEquals("NATIVE_ID, ${ids.NATIVE_ID}, 7, 7, 2, 0", report("NATIVE_ID"))
        assertEquals(2, SaveAd.deque.size)
        assertEquals(4, SaveAd.dequeFullScreen.size)

        // Loaded ads go first and failures last; the LiveData turns true with the count-th result.
        SaveAd.deque.clear()
        // Trace with count 3: null goes last, giving [null]; a goes first, giving [a, null] after
        // two results, so the flag stays false; b goes first, giving [b, a, null], the third
        // result, and the flag turns true.
        SaveAd.nativeOnboardingLiveData.value = false
        val a = ad("ca-app-pub-1/1")
        val b = ad("ca-app-pub-1/2")
        SaveAd.saveLastDeque(null, 3)
        SaveAd.saveFirstDeque(a, 3)
        // settle lets any main-looper work from the save run before the flag is read.
        settle()
        assertFalse(SaveAd.nativeOnboardingLiveData.value!!)
        SaveAd.saveFirstDeque(b, 3)
        settle()
        assertTrue(SaveAd.nativeOnboardingLiveData.value!!)
        assertEquals(listOf(b, a, null), SaveAd.deque.toList())
    }

    @Test
    fun onboardingPagesReloadOnReturnAndClickNativeFailure() {
        // One queued normal native and both ready flags set by hand stand in for a splash preload,
        // and an unusable click id makes the full-screen load opened by Continue fail.
        SaveAd.deque.addFirst(ad("ca-app-pub-1/1"))
        SaveAd.nativeOnboardingLiveData.value = true
        SaveAd.nativeOnboardingFullScreenLiveData.value = true
        ids.clickNativeId = "not-a-unit"
        val controller = start(ExampleOnboardActivity::class.java)
        val onboard = controller.get()
        settle()
        // Page 0 takes the only queued native, which empties the deque.
        assertEquals("Ad unit 1", headline(page(onboard, 0)))
        assertTrue(SaveAd.deque.isEmpty())
        // the full-screen page finds its queue empty and hides its slot
        assertEquals(View.GONE, page(onboard, 1).findViewById<View>(R.id.fl_adplaceholder_activity).visibility)

        // Back from an app-open ad on resume: no reload, and the flag is spent.
        OnboardChildFragment.isShowAdsResume = true
        // With isShowAdsResume set, this resume keeps the current native and clears the flag, so
        // only one resume is skipped.
        controller.pause().resume()
        settle()
        assertEquals("Ad unit 1", headline(page(onboard, 0)))
        assertFalse(OnboardChildFragment.isShowAdsResume)
        // Back to the page otherwise: its native is loaded again.
        controller.pause().resume()
        settle()
        // A plain resume reloads page 0 with idNativeNormal from the example, so the headline now
        // carries NATIVE_ID's final segment.
        assertEquals("Ad unit 2247696110", headline(page(onboard, 0)))

        // The first Continue opens the full-screen native; a failed load closes the overlay.
        onboard.findViewById<View>(R.id.continue_button).performClick()
        // The overlay shows at once on click and hides only after the failing load reports, hence
        // the settle between the two checks; the pager still moves on to page 1.
        assertEquals(View.VISIBLE, onboard.findViewById<View>(R.id.ctlNativeFullScreen).visibility)
        settle()
        assertEquals(View.GONE, onboard.findViewById<View>(R.id.ctlNativeFullScreen).visibility)
        assertEquals(View.GONE, onboard.findViewById<View>(R.id.imgClose).visibility)
        assertEquals(1, onboard.findViewById<ViewPager2>(R.id.viewpager_onboard).currentItem)

        // Skip jumps to the last page, whose queue is empty: slot hidden, Get started shown.
        onboard.findViewById<ViewPager2>(R.id.viewpager_onboard).currentItem = 0
        // Skip goes to the last page; with the deque empty its native frame is INVISIBLE rather
        // than GONE, and the button takes the getStarted label.
        settle()
        onboard.findViewById<View>(R.id.tvSkip).performClick()
        settle()
        assertEquals(View.INVISIBLE, page(onboard, 2).findViewById<View>(R.id.fr_native_ads).visibility)
        assertEquals("Get started", onboard.findViewById<TextView>(R.id.continue_button).text)
    }
}
