/*
 * Drives MainActivity from its launcher intent and checks the start flow end to end: the splash
 * reaching the first-language screen with ads or without, a cached splash interstitial being
 * spent, the offline dialog and restart, the permission request, back handling, locale and system
 * bars. Each test starts through launch(), which lets queued work run before it returns. Results
 * are then read back through nav, which gives the current navigation destination, and shown(),
 * which gives the first attached fragment of a type.
 */
package com.elvinix.android

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.WindowInsetsController
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob
import com.calrifen.myapplication.R
import com.elvinix.android.common.BasePrefers
import com.elvinix.android.ui.language.FirstLanguageFragment
import com.elvinix.android.ui.widget.NoInternetDialogFragment
import com.elvinix.android.ui.widget.PopupExitDialogFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class MainActivityFlowTest : AppTestSupport() {

    /**
     * Builds with the launcher's intent through create, start and resume, then calls idle(5000) so
     * the start flow's queued and delayed work runs before any assertion.
     */
    private fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(5000)
        return activity
    }

    /**
     * Looks the nav host up by its container id; the cast fails if that container holds any other
     * fragment type.
     */
    private val MainActivity.nav: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Searches only the activity's own fragment manager, not child managers; returns null when no
     * fragment of type T is attached, which lets tests assert that a dialog has closed.
     */
    private inline fun <reified T> MainActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun consentThenSplashPreloadsAdsAndReachesFirstLanguage() {
        val activity = launch()

        assertEquals(R.id.firstLanguageFragment, activity.nav.currentDestination?.id)
        val ads = activity.adsContainer
        assertEquals(true, ads.populateNativeSplash.value)
        assertEquals(true, ads.startShowInterSplash.value)
        assertNull(ads.nativeSplash)
        // The stand-in ad service rejects the placeholder unit ids: every preload reports a failure.
        assertEquals(Pair(false, null), ads.nativeFirstLanguage.value)
        assertEquals(Pair(false, null), ads.nativeOnboarding1.value)
        // Both lists have two slots, each still null after the failed loads.
        assertEquals(listOf(null, null), ads.listNativeFullScreen)
        assertEquals(listOf(null, null), ads.listNativeOnboard)
    }

    @Test
    fun withAdsOffTheSplashStillMovesOn() {
        // Fetching and idling before launch lets the splash see ads already switched off.
        serverValues("off_ads_by_version" to true)
        app.firebaseRemoteConfig.fetchRemoteConfig()
        idle()
        val activity = launch()

        assertEquals(R.id.firstLanguageFragment, activity.nav.currentDestination?.id)
        // With ads off nothing is requested: the first-language native stays null instead of a
        // failed Pair and the full-screen list stays empty, yet startShowInterSplash is still set
        // and navigation goes on.
        assertNull(activity.adsContainer.nativeFirstLanguage.value)
        assertTrue(activity.adsContainer.listNativeFullScreen.isEmpty())
        assertEquals(true, activity.adsContainer.startShowInterSplash.value)
    }

    @Test
    fun cachedSplashInterstitialIsShownOnceThenDropped() {
        // Resets ElviNixAdmob's splash status so state left by another test in this process cannot
        // change this launch.
        ElviNixAdmob.resetSplashStatus()
        // Loads an interstitial directly and caches it under inter_splash, so the assertion before
        // launch finds it ready.
        InterstitialAd.load(app, "ca-app-pub-1/2", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) = app.adsContainer.saveInterAd("inter_splash", ad)
        })
        serverValues("ad_open_app" to false)
        app.firebaseRemoteConfig.fetchRemoteConfig()
        idle()
        assertTrue(app.adsContainer.isInterAdReady("inter_splash"))
        val activity = launch()

        assertEquals(R.id.firstLanguageFragment, activity.nav.currentDestination?.id)
        // The launch spends the cached ad: it is no longer ready and the last-shown time is now
        // above zero.
        assertFalse(app.adsContainer.isInterAdReady("inter_splash"))
        assertTrue(app.adsContainer.lastTimeShownInterAd > 0)
    }

    @Test
    fun offlineShowsNoInternetAndReconnectRestarts() {
        // The shadowed connectivity service lets the test clear the active network now and fire
        // the app's registered callbacks later.
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(null)
        val activity = launch()

        val dialog = activity.shown<NoInternetDialogFragment>()
        assertNotNull(dialog)
        // The dialog cannot be dismissed, resume ads stay off while it shows, and its connect
        // button opens the wireless settings.
        assertFalse(dialog!!.isCancelable)
        assertFalse(resumeAdsEnabled())
        dialog.requireView().findViewById<android.view.View>(R.id.btn_connect)!!.performClick()
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // Simulates the network returning by calling onAvailable on every callback the app
        // registered.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle()
        // On reconnect the activity finishes and starts a fresh MainActivity; only the two task
        // flags are masked out and compared, so other flags on the intent do not matter.
        assertTrue(activity.isFinishing)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Test
    fun notificationPermissionIsAskedOnlyWhenMissing() {
        val asked = launch()
        assertTrue(shadowOf(asked).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))

        // Once the permission is granted, a second launch requests nothing, so
        // lastRequestedPermission stays null.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertNull(shadowOf(launch()).lastRequestedPermission)
    }

    @Test
    fun backOnTopScreenAsksBeforeExit() {
        val activity = launch()
        // Back on the top screen shows the exit popup instead of leaving.
        activity.onBackPressed()
        idle()
        val popup = activity.shown<PopupExitDialogFragment>()!!
        // Yes keeps the user in the app (the exit interstitial is tried) and closes the popup.
        popup.requireView().findViewById<android.view.View>(R.id.btn_yes)!!.performClick()
        idle()
        assertNull(activity.shown<PopupExitDialogFragment>())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        idle()
        val again = activity.shown<PopupExitDialogFragment>()!!
        // No ends the app: exitStatusOf captures status 0 and the activity is finishing.
        val status = exitStatusOf { again.requireView().findViewById<android.view.View>(R.id.btn_no)!!.performClick() }
        assertEquals(0, status)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backElsewherePopsTheBackStack() {
        val activity = launch()
        val nav = activity.nav
        // Adds a languageFragment destination, backed by FirstLanguageFragment, to a freshly
        // inflated graph so the test can reach a screen other than the top one.
        val graph = nav.navInflater.inflate(R.navigation.main_nav_graph)
        graph.addDestination(
            FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)).apply {
                id = R.id.languageFragment
                setClassName(FirstLanguageFragment::class.java.name)
            })
        // Setting the graph puts the controller back on its start destination, which the back
        // check below expects to be splashFragment.
        nav.graph = graph
        nav.navigate(R.id.languageFragment)
        idle()

        activity.onBackPressed()
        idle()
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        assertNull(activity.shown<PopupExitDialogFragment>())
    }

    @Test
    fun barsHiddenOnFocusAndSavedLocaleApplied() {
        BasePrefers.prefsInstance.locale = "de"
        val activity = launch()
        assertEquals("de", activity.resources.configuration.locales[0].language)

        // Gaining focus hides the system bars; a swipe shows them only for a moment.
        activity.onWindowFocusChanged(true)
        assertEquals(
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
            activity.window.insetsController!!.systemBarsBehavior
        )
    }
}
