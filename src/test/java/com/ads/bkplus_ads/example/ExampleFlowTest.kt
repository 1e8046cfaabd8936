/*
 * Holds the Robolectric helpers shared by the example tests and one end-to-end run of splash then
 * onboarding. resetAds clears the library's static queues, LiveData and flags together with
 * ExampleConfig before each test; start records every controller so destroyAll can tear it down
 * afterwards; settle advances the main looper so delayed ad work completes. The flow test answers
 * the notification permission itself, then checks preloads, splash ads, each onboarding page's
 * native, the Continue overlay and Get started, ending with the step log and the interstitial
 * report row.
 */
package com.ads.bkplus_ads.example

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ads.bkplus_ads.core.AdReportManager
import com.ads.bkplus_ads.core.activity.SaveAd
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob
import com.ads.bkplus_ads.core.fragment.OnboardChildFragment
import com.calrifen.elvinix_ads.R
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Resets what the library keeps between runs in one process (SaveAd, splash flags). */
fun resetAds() {
    // ExampleConfig is reset before the report is initialised with its class, so every test starts
    // from default flags and fresh report rows.
    ExampleConfig.reset()
    ElviNixAdmob.resetSplashStatus()
    // Library state survives between tests in one process; without these clears, queued natives
    // and ready flags from one test would feed the next.
    SaveAd.deque.clear()
    SaveAd.dequeFullScreen.clear()
    SaveAd.nativeAdLiveDataLanguage1.value = null
    SaveAd.nativeAdLiveDataLanguage2.value = null
    SaveAd.nativeOnboardingLiveData.value = false
    SaveAd.nativeOnboardingFullScreenLiveData.value = false
    OnboardChildFragment.isShowAdsResume = false
    AdReportManager.init(ExampleConfig::class.java)
}

/** The ad report row of one ExampleConfig id: name, id, requested, loaded, shown, clicked. */
fun report(name: String) =
    AdReportManager.export(RuntimeEnvironment.getApplication()).readLines().first { it.startsWith("$name,") }

/** Activities a test started; destroyed after it so their pages stop observing SaveAd. */
val controllers = mutableListOf<ActivityController<*>>()

/**
 * The controller is registered before setup drives the lifecycle, so it is tracked even if setup
 * throws.
 */
fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> =
    Robolectric.buildActivity(type, intent).also { controllers += it }.setup()

fun destroyAll() {
    // Activities already destroyed are skipped; the list is then cleared so each test starts with
    // none.
    controllers.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    controllers.clear()
}

/**
 * Four rounds of two seconds advance the main looper eight seconds in all; each round runs the
 * tasks due within its window, including ones posted during earlier rounds.
 */
fun settle() = repeat(4) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

/**
 * ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which equals the position
 * by default; the !! fails if that page was never created.
 */
fun page(activity: ExampleOnboardActivity, position: Int): View =
    activity.supportFragmentManager.findFragmentByTag("f$position")!!.requireView()

/**
 * First child of the container, or null when it is empty; the container id must exist under view.
 */
fun adIn(view: View, id: Int): View? = view.findViewById<ViewGroup>(id).getChildAt(0)

/**
 * The example end to end: permission, consent/remote config, preloads, splash native, splash
 * interstitial, onboarding pages with their natives, Continue, the full-screen native and Get
 * started. Run: mvn -o -B test -Dtest=ExampleFlowTest
 */
@RunWith(RobolectricTestRunner::class)
class ExampleFlowTest {
    @Before
    fun setUp() = resetAds()

    @After
    fun tearDown() = destroyAll()

    @Test
    fun splashThenOnboardingToTheEnd() {
        val splashController = start(ExampleSplashActivity::class.java)
        val splash = splashController.get()
        // The splash's only permission request must be for notifications; the test grants it and
        // delivers the result by hand, and the step log shows consent starts only after that
        // result.
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
        ExampleConfig.step("notification permission asked and granted")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        @Suppress("DEPRECATION")
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Lets consent, preloads, the splash native, the interstitial and navigation all run.
        settle()

        // The default onboardCount of 2 and fullScreenCount of 1 give these queue sizes; the
        // shimmer is hidden once the splash native is in place.
        assertEquals(2, SaveAd.deque.size)
        assertEquals(1, SaveAd.dequeFullScreen.size)
        assertTrue(adIn(splash.window.decorView, R.id.fl_adplaceholder_activity) is NativeAdView)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.shimmer_container_native).visibility)
        assertEquals(listOf("notification permission asked and granted", "consent", "remote config", "splash onNavigate"), ExampleConfig.steps)
        // The intent the splash started is reused to launch onboarding, with the splash already
        // finishing.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ExampleOnboardActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        ExampleConfig.step("preloaded ${SaveAd.deque.size} onboarding + ${SaveAd.dequeFullScreen.size} full-screen natives; splash native and interstitial shown")

        val onboard = start(ExampleOnboardActivity::class.java, next).get()
        settle()
        val pager = onboard.findViewById<ViewPager2>(R.id.viewpager_onboard)
        val continueButton = onboard.findViewById<TextView>(R.id.continue_button)
        assertTrue(adIn(page(onboard, 0), R.id.fl_adplaceholder_activity) is NativeAdView)
        assertEquals("Continue", continueButton.text)
        ExampleConfig.step("page 0 shows a preloaded native")

        // Continue on page 0 moves to page 1 and shows the full-screen overlay with its own
        // native, hiding Continue, the indicator and Skip.
        continueButton.performClick()
        settle()
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, onboard.findViewById<View>(R.id.ctlNativeFullScreen).visibility)
        assertEquals(View.VISIBLE, onboard.findViewById<View>(R.id.imgClose).visibility)
        assertTrue(adIn(onboard.window.decorView, R.id.fl_adplaceholder_activity_fullscreen) is NativeAdView)
        for (chrome in listOf(R.id.continue_button, R.id.indicator_view, R.id.tvSkip)) {
            assertEquals(View.GONE, onboard.findViewById<View>(chrome).visibility)
        }
        // Closing needs no settle: the overlay hides at once, and page 1 itself holds a
        // full-screen native.
        onboard.findViewById<View>(R.id.imgClose).performClick()
        assertEquals(View.GONE, onboard.findViewById<View>(R.id.ctlNativeFullScreen).visibility)
        assertTrue(adIn(page(onboard, 1), R.id.fl_adplaceholder_activity) is NativeAdView)
        ExampleConfig.step("full-screen native closed; page 1 is a full-screen native")

        // On the last page Skip is hidden and the button reads getStarted; pressing it calls
        // onNavigate, which finishes the activity.
        pager.currentItem = 2
        settle()
        assertTrue(adIn(page(onboard, 2), R.id.fl_adplaceholder_activity) is NativeAdView)
        assertEquals("Get started", continueButton.text)
        assertEquals(View.GONE, onboard.findViewById<View>(R.id.tvSkip).visibility)
        continueButton.performClick()
        assertTrue(onboard.isFinishing)
        // No "continue on page 1" step appears because page 1 was left by closing the overlay and
        // setting the pager, not by Continue.
        assertEquals(
            listOf("continue on page 0", "full-screen native closed; page 1 is a full-screen native", "continue on page 2", "onboarding onNavigate"),
            ExampleConfig.steps.takeLast(4)
        )
        // The splash interstitial was requested, loaded and shown once and never clicked.
        assertEquals("INTER_ID, ${ExampleConfig.INTER_ID}, 1, 1, 1, 0", report("INTER_ID"))
    }
}
