/*
 * Hosts the app's navigation graph and runs the startup sequence. On a fresh start it first
 * settles ad consent, then waits for remoteConfig to report that ads are initialised. It then
 * preloads native ads into adsContainer, loads the splash native ad, and shows either an app-open
 * ad or a splash interstitial before moving on to the first-language screen. adsContainer is the
 * shared store that every load callback writes into, and that the splash steps read back. The
 * activity also watches connectivity, keeps the system bars hidden, and puts an exit dialog on the
 * back key for the entry screens.
 */
package com.elvinix.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ads.bkplus_ads.core.callback.BkPlusAdConsentCallback
import com.ads.bkplus_ads.core.callback.BkPlusAdmobAppOpenAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusAdmobInterstitialCallback
import com.ads.bkplus_ads.core.callback.BkPlusAdmobInterstitialSplashCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.ads.bkplus_ads.core.callforward.ElviNixAdConsent
import com.ads.bkplus_ads.core.callforward.ElviNixAppOpenAdManager
import com.ads.bkplus_ads.core.callforward.ElviNixInterstitialAd
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.elvinix.android.ads.AdsContainer
import com.elvinix.android.common.BasePrefers.Companion.prefsInstance
import com.elvinix.android.common.FirebaseRemoteConfig
import com.elvinix.android.common.activity.BaseActivityNotRequireVM
import com.elvinix.android.ui.widget.NoInternetDialogFragment
import com.elvinix.android.ui.widget.PopupExitDialogFragment
import com.elvinix.android.ultis.AppManager
import com.elvinix.android.ultis.NetworkState
import com.elvinix.android.ultis.observeTrue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.FormError
import com.calrifen.myapplication.R
import com.calrifen.myapplication.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BaseActivityNotRequireVM::class)
class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {

    @Inject
    lateinit var networkState: NetworkState

    @Inject
    lateinit var appManager: AppManager

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var adsContainer: AdsContainer

    /**
     * Stays null until setupUI finds the NavHostFragment, which is why every use goes through a
     * safe call.
     */
    private var navController: NavController? = null

    override val layoutId: Int
        get() = R.layout.activity_main

    /**
     * Everything after the NavController lookup depends on it being set, since the ad callbacks
     * end by navigating.
     */
    override fun setupUI(savedInstanceState: Bundle?) {
        super.setupUI(savedInstanceState)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // The network observer is installed on every creation, recreations included, so the
        // no-internet dialog works after a rotation too.
        checkNetworkState()
        // The consent and splash flow runs only on a fresh launch; on recreation the
        // NavHostFragment restores its own back stack and no ads are requested again.
        if (savedInstanceState == null) {
            requestPermissionAndroid13()
            loadAndShowCMP {
                // This observer stays tied to the activity lifecycle, so startSplash runs each
                // time initAdsComplete delivers true while the activity is active, including a
                // value that was already true when observing began.
                remoteConfig.initAdsComplete.observe(this) {
                    if (it) {
                        Log.d("-------INIT", "initAdsComplete")
                        startSplash()
                    }
                }
            }

        } else {
            Log.d("---MainActivity", "savedInstanceState not null")
        }
    }

    /**
     * The runtime notification permission exists only from API 33; older versions grant it at
     * install, so nothing is requested there.
     */
    private fun requestPermissionAndroid13() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // shouldShowRequestPermissionRationale returns true once the user has denied the
                // permission a single time; in that case no prompt is shown at all.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * A single dialog instance is created and reused for every connectivity change. It is not
     * cancelable, so the user cannot dismiss it while offline.
     */
    private fun checkNetworkState() {
        val noInternetDialogFragment = NoInternetDialogFragment.newInstance()
        noInternetDialogFragment.isCancelable = false
        networkState.observe(this) { isConnected ->
            if (!isConnected) {
                noInternetDialogFragment.show(supportFragmentManager)
                // Turns off the app-open ad on resume while offline, so returning to the app does
                // not try to show an ad that cannot load.
                ElviNixAppOpenAdManager.disableAdResume()
            } else if (noInternetDialogFragment.isAdded) {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TASK with NEW_TASK throws away the whole task, so the fresh activity runs
                // the full consent and splash flow again with a null savedInstanceState.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                finish()
                startActivity(intent)
            }
        }
    }

    /**
     * The four listed destinations are entry screens where popping would leave the graph, so the
     * back key shows the exit dialog there instead.
     */
    override fun onBackPressed() {
        val currentScreenId = navController?.currentDestination?.id
        if (currentScreenId == R.id.splashFragment || currentScreenId == R.id.homeFragment || currentScreenId == R.id.firstLanguageFragment || currentScreenId == R.id.onboardFragment) {
            val popupExitDialogFragment = PopupExitDialogFragment()
            // The "no" action ends every activity in the task and then kills the process with
            // status 0.
            popupExitDialogFragment.setActionNo {
                finishAffinity()
                exitProcess(0)
            }
            // The "yes" action shows the exit interstitial with the default empty action, so after
            // the ad the user stays where they were.
            popupExitDialogFragment.setActionYes {
                loadAndShowInterExit()
            }
            if (!popupExitDialogFragment.isAdded) {
                popupExitDialogFragment.show(supportFragmentManager)
            }
        } else navController?.popBackStack()
    }

    /**
     * action runs exactly once on each path. It runs straight away when the inter_exit flag is
     * off. Otherwise it runs from onNextAction of whichever of the two callbacks the ad library
     * uses.
     */
    private fun loadAndShowInterExit(action: () -> Unit = {}) {
        if (prefsInstance.inter_exit) {
            ElviNixInterstitialAd.showAdInterstitial(
                this@MainActivity,
                "YOUR_INTER_EXIT_AD_UNIT_ID",
                "YOUR_INTER_EXIT_HIGH_AD_UNIT_ID",
                object : BkPlusAdmobInterstitialCallback() {
                    override fun onNextAction() {
                        super.onNextAction()
                        action()
                    }
                },
                object : BkPlusAdmobInterstitialCallback() {
                    override fun onNextAction() {
                        super.onNextAction()
                        action()
                    }
                })
        } else {
            action()
        }
    }

    /**
     * Focus returns after dialogs, ads and the notification shade close, and the bars may be
     * visible again by then, so they are hidden again on every regain.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        // Passing true keeps the content laid out inside the system insets, even while the bars
        // are hidden.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, binding.root).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // With this behaviour a swipe shows the bars only briefly, and they hide again by
            // themselves.
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * withResumed runs the block at once if the activity is resumed; otherwise it suspends until
     * resume. If the lifecycle is destroyed first, the navigation never happens, which avoids
     * navigating while the app is in the background.
     */
    internal fun navigateNextScreenUIThread() {
        lifecycleScope.launch {
            lifecycle.withResumed {
                navigateNextScreen()
            }
        }
    }

    /**
     * Navigates at once whatever the lifecycle state; the ad callbacks call this directly after
     * their ad closes.
     */
    internal fun navigateNextScreen() {
        navController?.navigate(R.id.firstLanguageFragment)
    }

    /**
     * function is the rest of startup. All three outcomes call it: consent not used, form
     * completed, and form error. So a failing consent form never blocks the app.
     */
    private fun loadAndShowCMP(function: () -> Unit) {
        ElviNixAdConsent.setupConsent(object : BkPlusAdConsentCallback() {
            override fun activity(): Activity {
                return this@MainActivity
            }

            override fun onNotUsingAdConsent() {
                Timber.tag("ElviNixConsent").d("onNotUsingAdConsent")
                function()
            }

            override fun onFormComplete() {
                Timber.tag("ElviNixConsent")
                    .d("onFormComplete: " + ElviNixAdConsent.isCMPConsented(activity()))
                function()
            }

            override fun onFormError(formError: FormError) {
                Timber.tag("ElviNixConsent").e(formError.message)
                function()
            }

            override fun isDebug(): Boolean {
                return false
            }

            override fun isUnderAgeAd(): Boolean {
                return false
            }

        })
    }

    /**
     * The native preloads are started before the splash interstitial, so their requests are
     * already in flight while the splash ad loads or shows.
     */
    private fun startSplash() {
        preloadNativeAds()
        loadNativeSplash()
        loadInterSplash()
    }

    /**
     * There are three paths. With inter_splash off, showInterSplash finds no cached ad and simply
     * navigates. With ad_open_app on, the app-open ad replaces the interstitial. Otherwise a
     * cached "inter_splash" ad is reused, or one is loaded.
     */
    private fun loadInterSplash() {
        if (prefsInstance.inter_splash) {
            if (prefsInstance.ad_open_app) {
                showAOA()
            } else {
                if (adsContainer.isInterAdReady("inter_splash")) showInterSplash() else ElviNixInterstitialAd.loadAdInterstitialSplash(
                    this@MainActivity,
                    "YOUR_INTER_SPLASH_AD_UNIT_ID",
                    "YOUR_INTER_SPLASH_HIGH_AD_UNIT_ID",
                    object : BkPlusAdmobInterstitialSplashCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            adsContainer.saveInterAd("inter_splash", interstitialAd)
                            showInterSplash()
                        }

                        // A failed load still calls showInterSplash; it finds no ad under
                        // "inter_splash" and navigates on, so startup never stalls on a failure.
                        override fun onAdFailed(tag: String, errorMessage: String) {
                            showInterSplash()
                        }

                    },
                    object : BkPlusAdmobInterstitialSplashCallback() {
                        // The second callback overrides only onAdLoaded, so a failure reported
                        // through it triggers nothing here.
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            adsContainer.saveInterAd("inter_splash", interstitialAd)
                            showInterSplash()
                        }
                    })
            }
        } else {
            showInterSplash()
        }
    }

    /**
     * The app-open ad is requested only inside observeTrue on startShowInterSplash. Only the
     * second callback navigates, in onNextAction; the first callback adds nothing to the library
     * defaults.
     */
    private fun showAOA() {
        observeTrue(adsContainer.startShowInterSplash, this@MainActivity) {
            ElviNixAppOpenAdManager.loadAndShowAppOpenAd(
                this@MainActivity, "YOUR_AOA_SPLASH_AD_UNIT_ID",
                "YOUR_AOA_SPLASH_HIGH_AD_UNIT_ID",
                object : BkPlusAdmobAppOpenAdCallback() {
                }, object : BkPlusAdmobAppOpenAdCallback() {
                    override fun onNextAction() {
                        navigateNextScreen()
                    }
                })
        }
    }

    /**
     * Gated by observeTrue on startShowInterSplash, the same as the app-open path. The ad is read
     * from adsContainer under the key "inter_splash", so it does not matter whether it was cached
     * earlier or has just been loaded.
     */
    private fun showInterSplash() {
        observeTrue(adsContainer.startShowInterSplash, this@MainActivity) {
            if (!adsContainer.isInterAdReady("inter_splash")) {
                // With no ad ready, navigation waits for the resumed state instead of going
                // directly, because this may run while the activity is not in front.
                navigateNextScreenUIThread()
                return@observeTrue
            }
            ElviNixInterstitialAd.showAdInterstitialSplash(this@MainActivity,
                adsContainer.getInterAd("inter_splash"),
                object : BkPlusAdmobInterstitialSplashCallback() {
                    override fun onNextAction() {
                        super.onNextAction()
                        navigateNextScreen()
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Timber.tag("----MainActivity").d("Inter Splash ads showed by ElviNix")
                        // The cache slot is cleared once the ad has made an impression, so
                        // isInterAdReady turns false and the same ad cannot be shown a second
                        // time.
                        adsContainer.saveInterAd("inter_splash", null)
                    }

                })
        }
    }

    /**
     * Every outcome posts true to populateNativeSplash, whether an ad loaded, the load failed, or
     * the flag is off. nativeSplash is assigned before the post, so whoever reacts reads either
     * the ad or null. postValue is used because it is safe to call from any thread.
     */
    private fun loadNativeSplash() {
        if (prefsInstance.native_splash) {
            ElviNixNativeAd.loadNativeAd(this@MainActivity,
                "YOUR_NATIVE_SPLASH_AD_UNIT_ID",
                "YOUR_NATIVE_SPLASH_HIGH_AD_UNIT_ID",
                R.layout.native_medium,
                object : BkPlusNativeAdCallback() {
                    override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                        adsContainer.nativeSplash = nativeAd
                        adsContainer.populateNativeSplash.postValue(true)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        adsContainer.nativeSplash = null
                        adsContainer.populateNativeSplash.postValue(true)
                    }
                },
                object : BkPlusNativeAdHighFloorCallback() {
                    override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                        adsContainer.nativeSplash = nativeAd
                        adsContainer.populateNativeSplash.postValue(true)
                    }

                })
        } else {
            adsContainer.nativeSplash = null
            adsContainer.populateNativeSplash.postValue(true)
        }
    }

    /**
     * Each flag is checked on its own. The full-screen loader is called twice, so two full-screen
     * ads are requested.
     */
    private fun preloadNativeAds() {
        if (prefsInstance.native_language) {
            preloadNativeLanguage()
        }
        if (prefsInstance.native_onboarding_1) {
            preloadNativeOnboarding1()
        }
        if (prefsInstance.native_onboarding) {
            preloadNativeOnboarding()
        }
        if (prefsInstance.native_full_screen_onboard) {
            preLoadNativeFullScreenOnboard()
            preLoadNativeFullScreenOnboard()
        }
    }

    /**
     * Posts Pair(true, ad) when either the normal or the high-floor request succeeds, and
     * Pair(false, null) when the normal request fails.
     */
    private fun preloadNativeOnboarding1() {
        ElviNixNativeAd.loadNativeAd(
            this@MainActivity,
            "YOUR_NATIVE_ONBOARDING_AD_UNIT_ID",
            "YOUR_NATIVE_ONBOARDING_HIGH_AD_UNIT_ID",
            R.layout.native_large_2,
            object : BkPlusNativeAdCallback() {
                override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                    super.onNativeAdLoaded(nativeAd)
                    adsContainer.nativeOnboarding1.postValue(Pair(true, nativeAd))
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    adsContainer.nativeOnboarding1.postValue(Pair(false, null))
                }

            },
            object : BkPlusNativeAdHighFloorCallback() {
                override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                    super.onNativeAdHighFloorLoaded(nativeAd)
                    adsContainer.nativeOnboarding1.postValue(Pair(true, nativeAd))
                }
            })
    }

    /**
     * The normal ad goes to the back of the full-screen list and the high-floor ad to the front,
     * so high-floor ads come before normal ones. A failed normal load appends null, so the list
     * still gains an entry for that request.
     */
    private fun preLoadNativeFullScreenOnboard() {
        ElviNixNativeAd.loadNativeAd(
            this@MainActivity,
            "YOUR_NATIVE_FULL_SCREEN_AD_UNIT_ID",
            "YOUR_NATIVE_FULL_SCREEN_HIGH_AD_UNIT_ID",
            R.layout.native_full_screen,
            object : BkPlusNativeAdCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    Timber.tag("----MainActivity").d("onAdFailedToLoad")
                    adsContainer.addLastNativeFullScreen(null)
                }

                override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                    super.onNativeAdLoaded(nativeAd)
                    adsContainer.addLastNativeFullScreen(nativeAd)
                }
            },
            object : BkPlusNativeAdHighFloorCallback() {
                override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                    super.onNativeAdHighFloorLoaded(nativeAd)
                    Timber.tag("----MainActivity").d("onNativeAdHighFloorLoaded")
                    adsContainer.addFirstNativeFullScreen(nativeAd)
                }

                // A high-floor failure only logs and adds nothing to the list.
                override fun onAdHighFloorFailedToLoad(error: LoadAdError) {
                    super.onAdHighFloorFailedToLoad(error)
                    Timber.tag("----MainActivity").d("onAdHighFloorFailedToLoad")
                }
            })
    }

    /**
     * Uses the same Pair(success, ad) convention as the onboarding-1 preload, posted to
     * nativeFirstLanguage.
     */
    private fun preloadNativeLanguage() {
        ElviNixNativeAd.loadNativeAd(
            this@MainActivity,
            "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID",
            "YOUR_NATIVE_LANGUAGE_HIGH_AD_UNIT_ID",
            R.layout.native_large_2,
            object : BkPlusNativeAdCallback() {
                override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                    super.onNativeAdLoaded(nativeAd)
                    adsContainer.nativeFirstLanguage.postValue(Pair(true, nativeAd))
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    adsContainer.nativeFirstLanguage.postValue(Pair(false, null))
                }

            },
            object : BkPlusNativeAdHighFloorCallback() {
                override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                    super.onNativeAdHighFloorLoaded(nativeAd)
                    adsContainer.nativeFirstLanguage.postValue(Pair(true, nativeAd))
                }

            })
    }

    private fun preloadNativeOnboarding() {
        // 0..1 is inclusive, so two onboarding ads are requested with identical units and layout.
        for (i in 0..1) {
            ElviNixNativeAd.loadNativeAd(
                this@MainActivity,
                "YOUR_NATIVE_ONBOARDING_AD_UNIT_ID",
                "YOUR_NATIVE_ONBOARDING_HIGH_AD_UNIT_ID",
                R.layout.native_large_2,
                object : BkPlusNativeAdCallback() {
                    override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                        super.onNativeAdLoaded(nativeAd)
                        // Both normal and high-floor successes insert at the front of the
                        // onboarding list, while a failure appends null at the back. Loaded ads
                        // therefore stay ahead of the null entries.
                        adsContainer.addFirstNativeOnboard(nativeAd)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        adsContainer.addLastNativeOnboard(null)
                    }
                },
                object : BkPlusNativeAdHighFloorCallback() {
                    override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                        super.onNativeAdHighFloorLoaded(nativeAd)
                        adsContainer.addFirstNativeOnboard(nativeAd)
                    }
                }
            )
        }
    }

    /**
     * Registered in a property initializer, so the launcher exists before the activity is started,
     * as registerForActivityResult requires. The result is only logged; nothing else depends on
     * it.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                Timber.tag("----").d("Permission has been granted by user")
            } else {
                Timber.tag("----").e("Permission notification has been denied")
            }
        }
}
