/*
 * Robolectric tests for the full-screen ad flows: splash, normal and high-floor interstitials,
 * app-open ads loaded directly or shown on resume, rewarded ads, Adjust revenue reporting and the
 * progress overlay. The test application and activities supply the app-open units and the resume
 * white-list. Events builds callbacks that append prefixed event names to one list, so each test
 * can assert the exact order across normal and high-floor callbacks. The ad managers keep state in
 * objects that outlive a test, so reset() restores splash status, modes, cached ads, flags,
 * dialogs, Adjust and the report before every test. settle advances the main looper by whole
 * seconds so delayed callbacks and the full show-and-dismiss cycle finish before asserting.
 */
package com.ads.bkplus_ads.core

import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.adjust.sdk.Adjust
import com.ads.bkplus_ads.core.callback.BkPlusAdmobAppOpenAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusAdmobInterstitialSplashCallback
import com.ads.bkplus_ads.core.callback.BkPlusAdmobRewardedCallback
import com.ads.bkplus_ads.core.callback_all_app.InterstitialCallBack
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob
import com.ads.bkplus_ads.core.callforward.ElviNixAppOpenAdManager
import com.ads.bkplus_ads.core.callforward.ElviNixInterstitialAd
import com.ads.bkplus_ads.core.callforward.ElviNixRewardAd
import com.calrifen.elvinix_ads.R
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = FullScreenAdsTest.TestAdsApp::class)
class FullScreenAdsTest {
    companion object {
        /**
         * Unit ids used below; BAD fails to load in every flow that uses it, as the failed events
         * show.
         */
        const val INTER = "ca-app-pub-1/101"
        const val INTER_HF = "ca-app-pub-1/102"
        const val OPEN = "ca-app-pub-1/201"
        const val REWARD = "ca-app-pub-1/301"
        const val REWARD_HF = "ca-app-pub-1/302"
        const val BAD = "not-a-unit"
    }

    /** Ad unit names for AdReportManager's counts. */
    object TestAdIds {
        @JvmField val INTER_ID = INTER
        @JvmField val OPEN_ID = OPEN
    }

    /**
     * Application under test: AdsActivity is the one white-listed class for app-open on resume,
     * and the high-floor app-open unit is BAD, so it fails to load.
     */
    class TestAdsApp : ElviNixApplication() {
        override fun getAppOpenWhiteList(): List<Class<*>> = listOf(AdsActivity::class.java)
        override fun getAdOpenAppUnitId() = OPEN
        override fun getAdOpenAppUnitIdHighFloor() = BAD
    }

    class AdsActivity : ElviNixActivity() {
        /**
         * The theme is set before super.onCreate because AppCompat requires an AppCompat theme
         * when the activity is created; the tests find progress_full_screen in this host.
         */
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Neither white-listed nor an ElviNixActivity, so returning to it shows no resume ad.
     */
    class PlainActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /** Records the events of every kind of full-screen callback, in order. */
    class Events {
        /**
         * Shared by every callback this instance creates, so events from normal and high-floor
         * callbacks interleave in their real order.
         */
        val list = mutableListOf<String>()
        /**
         * Last interstitial delivered to any inter() callback; the tests hand it to the show
         * calls.
         */
        var inter: InterstitialAd? = null

        /**
         * p prefixes each event so tests can tell which callback heard it, e.g. hf:failed versus
         * n:loaded.
         */
        fun inter(p: String = "") = object : BkPlusAdmobInterstitialSplashCallback() {
            override fun onNextAction() { list += "${p}next" }
            override fun onAdLoaded(interstitialAd: InterstitialAd) { list += "${p}loaded"; inter = interstitialAd }
            override fun onAdFailed(tag: String, errorMessage: String) { list += "${p}failed" }
            override fun onAdShowed(tag: String, message: String) { list += "${p}showed" }
            override fun onAdImpression() { list += "${p}impression" }
            override fun onAdDismissed(tag: String, message: String) { list += "${p}dismissed" }
            // alreadyLoaded and alreadyShowed are the events logged when a splash load or show is
            // attempted a second time.
            override fun onInterstitialSplashLoaded(tag: String, message: String) { list += "${p}alreadyLoaded" }
            override fun onInterstitialSplashShowed(tag: String, message: String) { list += "${p}alreadyShowed" }
        }

        fun open(p: String = "") = object : BkPlusAdmobAppOpenAdCallback() {
            override fun onNextAction() { list += "${p}next" }
            override fun onAdFailed(tag: String, errorMessage: String) { list += "${p}failed" }
            override fun onAdShowed(tag: String, message: String) { list += "${p}showed" }
            override fun onAdDismissed(tag: String, message: String) { list += "${p}dismissed" }
        }

        fun reward(p: String = "") = object : BkPlusAdmobRewardedCallback() {
            override fun onAdFailed(tag: String, errorMessage: String) { list += "${p}failed" }
            override fun onRewardAdLoaded(rewardedAd: RewardedAd) { list += "${p}loaded" }
            override fun onRewardedInterstitialAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) { list += "${p}loaded" }
            override fun onAdShowed(tag: String, message: String) { list += "${p}showed" }
            // Logs the reward amount, e.g. reward1 for an amount of 1.
            override fun onUserEarnedReward(tag: String, rewardItem: RewardItem) { list += "${p}reward${rewardItem.amount}" }
            override fun onAdDismissed(tag: String, message: String) { list += "${p}dismissed" }
        }
    }

    private val ev = Events()
    /**
     * Events from the app-wide interstitial callback installed in reset().
     */
    private val appWide = mutableListOf<String>()

    /**
     * idleFor moves the paused main looper's clock forward by the given seconds, 4 by default, and
     * runs every task that falls due in that window.
     */
    private fun settle(seconds: Long = 4) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun plain(): AppCompatActivity = Robolectric.buildActivity(PlainActivity::class.java).setup().get()

    /**
     * True only when a latest dialog exists and is still showing; used to check that loading
     * dialogs were closed.
     */
    private fun lastDialogShowing(): Boolean = (ShadowDialog.getLatestDialog() as Dialog?)?.isShowing == true

    /** AdReportManager's counts by unit: "requested, loaded, shown, clicked". */
    private fun report(): Map<String, String> =
        AdReportManager.export(RuntimeEnvironment.getApplication()).readLines().drop(1)
            .associate { it.split(", ", limit = 3).let { (_, unit, counts) -> unit to counts } }

    @Before
    fun reset() {
        // Splash status persists in ElviNixAdmob across tests, so it is cleared to let each test
        // load the splash again.
        ElviNixAdmob.resetSplashStatus()
        ElviNixAdmob.setNoAdMode(false)
        ElviNixAdmob.setAdFailMode(false)
        ElviNixAdmob.setCallBackAllAppInter(object : InterstitialCallBack() {
            override fun onLoadAds() { appWide += "load" }
            override fun onLoadedAds() { appWide += "loaded" }
            override fun onDisplayedAds() { appWide += "displayed" }
            override fun onAdDismissed(isSplash: Boolean) { appWide += "dismissed:$isSplash" }
        })
        // Returns the app-open manager to idle: no cached ads, no load or show in progress, resume
        // flow finished, load time zero, resume type, and resume ads enabled.
        ElviNixAppOpenAdManager.apply {
            appOpenAd = null; interstitial = null; isLoadingAd = false; isShowingAppOpenAd = false
            adResumeFlowDone = true; loadTime = 0; appOpenAdType = TYPE_RESUME
            setNoAdMode(false); setAdFailMode(false); enableAdResume()
        }
        // The resume-trigger test sets this flag to keep the app-open ad from showing while
        // another full-screen ad is up.
        ElviNixAdmob.interstitialShowingStatus = false
        ElviNixRewardAd.setNoAdMode(false)
        ElviNixRewardAd.rewardShowingStatus = false
        ElviNixRewardAd.dialog = null
        ElviNixAppOpenAdManager.dialog = null
        // Clears Adjust's config and tracked revenues; cleanUp repeats this after the test.
        Adjust.reset()
        // Registers TestAdIds so report() has rows keyed by INTER and OPEN.
        AdReportManager.init(TestAdIds::class.java)
    }

    @After
    fun cleanUp() = Adjust.reset()

    @Test
    fun splashInterstitial_loadsOncePerProcess_thenShowsOnceAndClosesItsDialog() {
        val activity = plain()
        ElviNixAdmob.loadAdInterstitialSplash(activity, INTER, ev.inter())
        settle()
        // The second splash load is refused with alreadyLoaded then failed; the final report shows
        // no extra request for it.
        ElviNixAdmob.loadAdInterstitialSplash(activity, INTER, ev.inter("2:"))
        settle()
        assertEquals(listOf("next", "loaded", "2:alreadyLoaded", "2:failed"), ev.list)

        ev.list.clear()
        // Shows the splash ad loaded above; the app-wide callback's dismissal is flagged as
        // splash.
        ElviNixAdmob.showAdInterstitialSplash(activity, ev.inter, ev.inter())
        settle()
        assertEquals(listOf("next", "showed", "dismissed"), ev.list)
        assertTrue(ElviNixAdmob.SplashStatus.SHOWED)
        assertFalse(lastDialogShowing())
        assertEquals(listOf("load", "loaded", "displayed", "dismissed:true"), appWide)
        // The full-screen flag is cleared once the ad is dismissed.
        assertFalse(ElviNixAdmob.isAdShowedFullScreenContent())

        ev.list.clear()
        // A second show is refused synchronously with alreadyShowed then failed.
        ElviNixAdmob.showAdInterstitialSplash(activity, ev.inter, ev.inter())
        assertEquals(listOf("alreadyShowed", "failed"), ev.list)

        // resetSplashStatus re-arms load-and-show, which counts its one load once
        ElviNixAdmob.resetSplashStatus()
        ev.list.clear()
        // Passing a unit id instead of an ad loads and shows in one call.
        ElviNixAdmob.showAdInterstitialSplash(activity, INTER, ev.inter())
        settle()
        assertEquals(listOf("next", "loaded", "showed", "dismissed"), ev.list)
        assertFalse(lastDialogShowing())
        // INTER counts: 2 requested (the first load and this load-and-show), 2 loaded, 2 shown, 0
        // clicked.
        assertEquals("2, 2, 2, 0", report()[INTER])
    }

    @Test
    fun highFloorInterstitials_fallBackToTheNormalUnitWithOneNextAction() {
        val activity = plain()
        // splash load: the high floor serves, so the normal callback hears nothing
        ElviNixInterstitialAd.loadAdInterstitialSplash(activity, INTER, INTER_HF, ev.inter("n:"), ev.inter("hf:"))
        settle()
        assertEquals(listOf("hf:next", "hf:loaded"), ev.list)
        // A splash served by the high floor still sets LOADED.
        assertTrue(ElviNixAdmob.SplashStatus.LOADED)

        // a failing high floor hands over to the normal unit; show reaches impression
        ElviNixAdmob.resetSplashStatus()
        ev.list.clear()
        ElviNixInterstitialAd.loadAdInterstitialSplash(activity, INTER, BAD, ev.inter("n:"), ev.inter("hf:"))
        settle()
        // The high floor's failure reaches its own callback, then the normal unit loads and
        // reports to the n: callback.
        assertEquals(listOf("hf:next", "hf:failed", "n:loaded"), ev.list)
        ev.list.clear()
        // ev.inter holds the normal unit's ad, delivered to the n: callback above.
        ElviNixInterstitialAd.showAdInterstitialSplash(activity, ev.inter, ev.inter())
        settle()
        assertEquals(listOf("next", "showed", "impression", "dismissed"), ev.list)
        assertTrue(ElviNixAdmob.SplashStatus.SHOWED)

        // both units fail: the splash counts as loaded and the normal callback hears the failure
        ElviNixAdmob.resetSplashStatus()
        ev.list.clear()
        ElviNixInterstitialAd.loadAdInterstitialSplash(activity, BAD, BAD, ev.inter("n:"), ev.inter("hf:"))
        settle()
        assertEquals(listOf("hf:next", "hf:failed", "n:failed"), ev.list)
        assertTrue(ElviNixAdmob.SplashStatus.LOADED)

        // load-and-show
        ev.list.clear()
        appWide.clear()
        // Load-and-show with a failing high floor: the app-wide callback hears load twice, once
        // per unit, then one loaded, displayed and a non-splash dismissal.
        ElviNixInterstitialAd.showAdInterstitial(activity, INTER, BAD, ev.inter("n:"), ev.inter("hf:"))
        settle()
        assertEquals(listOf("hf:next", "hf:failed", "n:loaded", "n:showed", "n:impression", "n:dismissed"), ev.list)
        assertEquals(listOf("load", "load", "loaded", "displayed", "dismissed:false"), appWide)
        assertFalse(lastDialogShowing())
    }

    @Test
    fun normalInterstitial_loadShowAndLoadAndShow_honourNoAdAndAdFailModes() {
        val activity = plain()
        ElviNixAdmob.loadAdInterstitial(activity, INTER, ev.inter())
        settle()
        // Shows the ad loaded above; both this show and the load-and-show below start with next.
        ElviNixAdmob.showAdInterstitial(activity, ev.inter, ev.inter())
        settle()
        ElviNixAdmob.showAdInterstitial(activity, INTER, ev.inter("ls:"))
        settle()
        assertEquals(
            listOf("next", "loaded", "next", "showed", "dismissed", "ls:next", "ls:loaded", "ls:showed", "ls:dismissed"),
            ev.list
        )
        // Both shows end with a non-splash dismissal on the app-wide callback.
        assertEquals(listOf("dismissed:false", "dismissed:false"), appWide.filter { it.startsWith("dismissed") })
        assertFalse(lastDialogShowing())

        ev.list.clear()
        // No-ad mode fails at once with next then failed; it is turned off before ad-fail mode so
        // each mode is checked alone.
        ElviNixAdmob.setNoAdMode(true)
        ElviNixAdmob.showAdInterstitial(activity, INTER, ev.inter())
        ElviNixAdmob.setNoAdMode(false)
        ElviNixAdmob.setAdFailMode(true)
        // Ad-fail mode lets the request start but makes it fail: next then failed.
        ElviNixAdmob.loadAdInterstitial(activity, INTER, ev.inter("fail:"))
        settle()
        assertEquals(listOf("next", "failed", "fail:next", "fail:failed"), ev.list)
    }

    @Test
    fun appOpen_preloadKeptFourHours_showOnResumeThenReload() {
        val app = RuntimeEnvironment.getApplication()
        // Preloads into the manager's cache.
        ElviNixAppOpenAdManager.loadAd(app, OPEN, ev.open())
        settle()
        val cached = ElviNixAppOpenAdManager.appOpenAd
        assertNotNull(cached)
        // A second loadAd while an ad is cached keeps the cached one.
        ElviNixAppOpenAdManager.loadAd(app, OPEN, ev.open())
        settle()
        assertEquals(cached, ElviNixAppOpenAdManager.appOpenAd)

        // older than 4 hours: not available, so showing fails and a new ad is loaded
        val activity = plain()
        // Ages the cached ad by 14,400,001 ms, just over 4 hours.
        ElviNixAppOpenAdManager.loadTime -= 4 * 3600_000L + 1
        // The expired ad is not shown: next then failed, and the resume flow is still marked done.
        ElviNixAppOpenAdManager.showAdIfAvailable(activity, OPEN, BAD, ev.open())
        settle()
        assertEquals(listOf("next", "failed"), ev.list)
        assertTrue(ElviNixAppOpenAdManager.adResumeFlowDone)

        // a failing high floor falls back to the normal unit; the fresh ad shows
        ElviNixAppOpenAdManager.appOpenAd = null
        // Overload with both units and callbacks; the BAD high floor falls back to OPEN, which
        // fills the cache.
        ElviNixAppOpenAdManager.loadAd(app, OPEN, BAD, ev.open("n:"), ev.open("hf:"))
        settle()
        val fresh = ElviNixAppOpenAdManager.appOpenAd
        assertNotNull(fresh)
        ev.list.clear()
        // Cleared so the test can check that showing sets it back to true after dismissal.
        ElviNixAppOpenAdManager.adResumeFlowDone = false
        ElviNixAppOpenAdManager.showAdIfAvailable(activity, OPEN, BAD, ev.open())
        // isShowingAppOpenAd turns true during the call, before the looper runs.
        assertTrue(ElviNixAppOpenAdManager.isShowingAppOpenAd)
        settle()
        assertEquals(listOf("next", "showed", "dismissed"), ev.list)
        assertFalse(ElviNixAppOpenAdManager.isShowingAppOpenAd)
        assertTrue(ElviNixAppOpenAdManager.adResumeFlowDone)
        assertFalse(lastDialogShowing())
        val next = ElviNixAppOpenAdManager.appOpenAd
        // After dismissal a new ad is preloaded, a different instance from the one shown.
        assertTrue(next != null && next !== fresh)
        // OPEN counts summed over every load in this test: 4 requested and loaded, 1 shown, 0
        // clicked.
        assertEquals("4, 4, 1, 0", report()[OPEN])
    }

    @Test
    fun appOpen_interstitialAsResumeAd_andLoadAndShowWithHighFloor() {
        val activity = plain()
        // An interstitial can be cached as the resume ad; the BAD high floor again falls back to
        // INTER.
        ElviNixAppOpenAdManager.loadAdInterstitial(activity, INTER, BAD, ev.open())
        settle()
        assertNotNull(ElviNixAppOpenAdManager.interstitial)
        ElviNixAppOpenAdManager.showAdInterstitialIfAvailable(activity, INTER, BAD, ev.open())
        settle()
        assertEquals(listOf("next", "showed", "dismissed"), ev.list)
        assertFalse(ElviNixAppOpenAdManager.isShowingAppOpenAd)

        ev.list.clear()
        ElviNixAppOpenAdManager.loadAndShowAppOpenAd(activity, OPEN, BAD, ev.open("n:"), ev.open("hf:"))
        settle()
        // Load-and-show logs hf:next, then the normal unit's showed and dismissed; the high
        // floor's failure is not logged.
        assertEquals(listOf("hf:next", "n:showed", "n:dismissed"), ev.list)
        assertFalse(ElviNixAppOpenAdManager.isShowingAppOpenAd)
        assertFalse(lastDialogShowing())
    }

    @Test
    fun resumeTrigger_showsAppOpenAdOnlyWhenBackOverAWhiteListedActivityWithNoOtherAd() {
        val controller = Robolectric.buildActivity(AdsActivity::class.java).setup()
        // Preload with no callback.
        ElviNixAppOpenAdManager.loadAd(RuntimeEnvironment.getApplication(), OPEN)
        settle()
        val first = ElviNixAppOpenAdManager.appOpenAd
        assertNotNull(first)

        // another full-screen ad is up: no resume ad
        ElviNixAdmob.interstitialShowingStatus = true
        // The interstitial flag blocks the resume ad even over the white-listed activity.
        controller.pause().stop().restart().resume()
        settle()
        ElviNixAdmob.interstitialShowingStatus = false
        // back over an activity that is not white-listed: no resume ad
        controller.pause().stop()
        val plain = Robolectric.buildActivity(PlainActivity::class.java).setup()
        settle()
        plain.pause().stop()
        assertEquals(first, ElviNixAppOpenAdManager.appOpenAd)
        assertEquals("1, 1, 0, 0", report()[OPEN])

        // back over the white-listed activity: shown, then the next one preloaded
        controller.restart().resume()
        assertFalse(ElviNixAppOpenAdManager.adResumeFlowDone)
        settle()
        assertTrue(ElviNixAppOpenAdManager.adResumeFlowDone)
        assertTrue(ElviNixAppOpenAdManager.appOpenAd.let { it != null && it !== first })
        // Reloading after the show adds a second request and load.
        assertEquals("2, 2, 1, 0", report()[OPEN])
    }

    @Test
    fun rewarded_admobVariants_earnTheRewardInOrder() {
        val activity = plain()
        // Load-and-show in one call; both variants grant a reward of amount 1.
        ElviNixAdmob.showAdRewarded(activity, REWARD, ev.reward())
        settle()
        ElviNixAdmob.showAdRewardedInterstitial(activity, REWARD, ev.reward("i:"))
        settle()
        assertEquals(
            listOf("loaded", "showed", "reward1", "dismissed", "i:loaded", "i:showed", "i:reward1", "i:dismissed"),
            ev.list
        )
        assertFalse(lastDialogShowing())
    }

    @Test
    fun rewarded_rewardAdVariants_highFloorFallbackAndDelayedShow() {
        val controller = Robolectric.buildActivity(AdsActivity::class.java).setup()
        val activity = controller.get()
        // With 2 as the last argument the show waits: after idle the ad has loaded and the overlay
        // is up, and 1 s later nothing new is logged.
        ElviNixRewardAd.showAdRewarded(activity, REWARD, BAD, ev.reward("n:"), ev.reward("hf:"), 2)
        // idle() runs only tasks due now, unlike settle, which also moves the clock.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("hf:failed", "n:loaded"), ev.list)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress_full_screen).visibility)
        settle(1)
        assertEquals(2, ev.list.size)
        settle()
        assertEquals(listOf("hf:failed", "n:loaded", "n:showed", "n:reward1", "n:dismissed"), ev.list)
        // The overlay is hidden again once the ad is dismissed.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_full_screen).visibility)

        ev.list.clear()
        // Here the normal unit is BAD and the high floor loads, so only hf: events appear.
        ElviNixRewardAd.showAdRewardedInterstitial(activity, BAD, REWARD_HF, ev.reward("n:"), ev.reward("hf:"), 1)
        settle()
        assertEquals(listOf("hf:loaded", "hf:showed", "hf:reward1", "hf:dismissed"), ev.list)
        assertFalse(ElviNixRewardAd.isAdShowedFullScreenContent())
    }

    @Test
    fun paidEvent_isReportedToAdjustWithValueCurrencyAndUnit() {
        (RuntimeEnvironment.getApplication() as TestAdsApp).initAdjust(true, "token")
        // initAdjust with true configures Adjust's sandbox environment.
        assertEquals("sandbox", Adjust.getConfig().environment)
        val activity = plain()
        ElviNixAdmob.showAdInterstitial(activity, INTER, ev.inter())
        settle()
        // Exactly one ad revenue event is tracked for the shown interstitial, carrying its unit,
        // USD and a positive value.
        val revenue = Adjust.getTrackedAdRevenues().single()
        assertEquals(INTER, revenue.adRevenueUnit)
        assertEquals("USD", revenue.currency)
        assertTrue(revenue.revenue!! > 0.0)
    }

    @Test
    fun elviNixActivity_progressOverlayShowsDuringLoadAndHidesAfter() {
        val activity = Robolectric.buildActivity(AdsActivity::class.java).setup().get()
        // With an ElviNixActivity host, load-and-show shows the progress overlay and opens no
        // dialog.
        ElviNixAppOpenAdManager.loadAndShowAppOpenAd(activity, BAD, ev.open())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progress_full_screen).visibility)
        assertNull(ShadowDialog.getLatestDialog())
        settle()
        // BAD fails with next then failed, and the overlay is hidden again.
        assertEquals(listOf("next", "failed"), ev.list)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_full_screen).visibility)
    }
}
