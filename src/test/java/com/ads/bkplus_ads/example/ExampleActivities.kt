/*
 * Supplies the example app's splash and onboarding subclasses of the library activities, with
 * ExampleConfig as the single mutable source of remote config answers and a log of steps. The
 * splash reads ExampleConfig when the library calls its setup methods, so flags set before start
 * take effect; it logs consent and remote config, builds its splash ad and preload setup from the
 * flags, then opens onboarding. Onboarding defines three pages with the middle one full-screen,
 * plus the ids used for reloads and for the full-screen native opened by Continue.
 */
package com.ads.bkplus_ads.example

import android.content.Intent
import com.ads.bkplus_ads.core.activity.ElviNixOnboardActivity
import com.ads.bkplus_ads.core.activity.ElviNixSplashActivity
import com.ads.bkplus_ads.core.callback.BkPlusAdConsentCallback
import com.ads.bkplus_ads.core.callforward.ElviNixAdConsent
import com.calrifen.myapplication.R
import com.google.android.ump.FormError

/**
 * What an app's remote config would answer, and the steps the example went through. Tests change
 * the flags before starting the splash.
 */
object ExampleConfig {
    /**
     * The tests look up report rows by these constant names and expect these values as the ids in
     * them.
     */
    const val NATIVE_ID = "ca-app-pub-3940256099942544/2247696110"
    const val NATIVE_FULL_SCREEN_ID = "ca-app-pub-3940256099942544/1044960115"
    const val INTER_ID = "ca-app-pub-3940256099942544/1033173712"
    const val OPEN_ID = "ca-app-pub-3940256099942544/9257395921"

    /**
     * Defaults that reset restores; tests override them between resets.
     */
    var showAdsSplash = true
    var interSplash = true
    var nativeSplash = true
    var onboardCount = 2
    var fullScreenCount = 1
    var clickNativeId = NATIVE_FULL_SCREEN_ID
    var interId = INTER_ID
    /**
     * Ordered log that tests compare against expected step lists.
     */
    val steps = mutableListOf<String>()

    /**
     * Must set the same values as the declarations above, otherwise a flag changed by one test
     * leaks into the next.
     */
    fun reset() {
        showAdsSplash = true; interSplash = true; nativeSplash = true
        onboardCount = 2; fullScreenCount = 1; clickNativeId = NATIVE_FULL_SCREEN_ID; interId = INTER_ID
        steps.clear()
    }

    fun step(text: String) {
        steps += text
        // Also printed so the output of a test run shows the flow.
        println("[example] $text")
    }
}

/** The app's splash: consent and remote config, then the library preloads and shows its ads. */
class ExampleSplashActivity : ElviNixSplashActivity() {
    override fun layoutSplash() = R.layout.activity_test

    override fun setupRemoteConfigAndCMP(callback: () -> Unit) {
        ExampleConfig.step("consent")
        // All three consent outcomes, a form error included, go on to remote config and the
        // callback, so the splash never stops at consent.
        ElviNixAdConsent.setupConsent(object : BkPlusAdConsentCallback() {
            override fun activity() = this@ExampleSplashActivity
            override fun onFormComplete() = remoteConfigDone(callback)
            override fun onNotUsingAdConsent() = remoteConfigDone(callback)
            override fun onFormError(formError: FormError) = remoteConfigDone(callback)
        })
    }

    private fun remoteConfigDone(callback: () -> Unit) {
        ExampleConfig.step("remote config")
        callback()
    }

    /**
     * Read when the library calls this: interSplash false selects the app-open ad, and interId may
     * be an id whose load fails.
     */
    override fun setupAdSplash() = InterOrOpenSplash(
        remoteIsShowAdsSplash = ExampleConfig.showAdsSplash,
        remoteIsInterSplash = ExampleConfig.interSplash,
        idInter = ExampleConfig.interId,
        idOpen = ExampleConfig.OPEN_ID
    )

    /**
     * Four normal natives share NATIVE_ID and only the splash one follows a flag; onboardCount and
     * fullScreenCount set how many natives go into the two queues.
     */
    override fun setupPreloadNativeAds() = SetupPreloadNativeAds(
        nativeSplash = ItemNative(R.layout.native_large_2, ExampleConfig.NATIVE_ID, remoteConfig = ExampleConfig.nativeSplash),
        nativeLanguage = ItemNative(R.layout.native_large_2, ExampleConfig.NATIVE_ID, remoteConfig = true),
        nativeLanguage2 = ItemNative(R.layout.native_large_2, ExampleConfig.NATIVE_ID, remoteConfig = true),
        nativeOnBoard = ItemNative(R.layout.native_large_2, ExampleConfig.NATIVE_ID, remoteConfig = true, count = ExampleConfig.onboardCount),
        nativeFullScreen = ItemNative(
            R.layout.native_full_screen, ExampleConfig.NATIVE_FULL_SCREEN_ID, remoteConfig = true,
            count = ExampleConfig.fullScreenCount
        )
    )

    override fun onNavigate() {
        ExampleConfig.step("splash onNavigate")
        // Finishing here is what the tests see as splash.isFinishing.
        startActivity(Intent(this, ExampleOnboardActivity::class.java))
        finish()
    }
}

/** The app's onboarding: two pages with a native and a full-screen native page between them. */
class ExampleOnboardActivity : ElviNixOnboardActivity() {
    override fun layout() = R.layout.fragment_onboard

    /**
     * Index 1 is the full-screen page; pages 0 and 2 use the child layout with a title and
     * content.
     */
    override fun dataOnboard() = mutableListOf(
        ItemOnboard(0, title = "Welcome", content = "Wallpapers for every day", layout = R.layout.fragment_onboard_child, remoteConfig = true),
        ItemOnboard(1, layout = R.layout.fragment_native_full_screen, remoteConfig = true, isFullScreen = true),
        ItemOnboard(2, title = "Ready", content = "Pick your first wallpaper", layout = R.layout.fragment_onboard_child, remoteConfig = true)
    )

    override fun buttonContinue() = BtnContinue(next = "Continue", getStarted = "Get started")

    /**
     * Called with the page index when Continue is pressed, giving steps such as "continue on page
     * 0".
     */
    override fun tracking(position: Int) = ExampleConfig.step("continue on page $position")

    /**
     * Used when an onboarding page loads its native again, as after a plain resume.
     */
    override fun idAndLayoutReloadNativeOnboard() = NativeAdOnboardLib(
        layoutNativeNormal = R.layout.native_large_2,
        idNativeNormal = ExampleConfig.NATIVE_ID,
        idNativeFullScreen = ExampleConfig.NATIVE_FULL_SCREEN_ID
    )

    /**
     * Reads clickNativeId at call time, so a test can make the full-screen native opened by
     * Continue fail to load.
     */
    override fun idAndLayoutNativeFullScreenOnboardClick() =
        NativeFullScreenAdOnboardLibClick(R.layout.native_full_screen, ExampleConfig.clickNativeId, remoteConfig = true)

    override fun isShowSkip() = true

    override fun onNavigate() {
        ExampleConfig.step("onboarding onNavigate")
        finish()
    }
}
