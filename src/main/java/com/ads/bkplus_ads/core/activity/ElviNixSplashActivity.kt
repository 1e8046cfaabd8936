/*
 * Runs an app's splash screen. It hosts a layout supplied by a subclass and asks for notification
 * permission on Android 13 and later. After the subclass's remote-config and consent step calls
 * back, it preloads native ads for the language, onboarding and full-screen screens into the
 * shared SaveAd holder and preloads a splash interstitial into a LiveData. It then loads and shows
 * the splash native ad. Every outcome of that splash native load calls showInterSplash, which
 * shows the preloaded interstitial, an app-open ad or nothing, and ends in onNavigate. The
 * subclass supplies navigation and every ad id and remote flag.
 */
package com.ads.bkplus_ads.core.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ads.bkplus_ads.common.BaseActivity
import com.ads.bkplus_ads.core.callback.BkPlusAdmobAppOpenAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusAdmobInterstitialSplashCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.ads.bkplus_ads.core.callforward.ElviNixAdmob
import com.ads.bkplus_ads.core.callforward.ElviNixAppOpenAdManager
import com.ads.bkplus_ads.core.callforward.ElviNixInterstitialAd
import com.ads.bkplus_ads.core.callforward.ElviNixNativeAd
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.ads.bkplus_ads.printLog
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.calrifen.elvinix_ads.R
import com.calrifen.elvinix_ads.databinding.ActivitySplashLibBinding
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
abstract class ElviNixSplashActivity : BaseActivity<ActivitySplashLibBinding>() {
    /**
     * Container inside the subclass layout that receives the populated splash native ad; stays
     * null when the layout has no fl_adplaceholder_activity view, and then addNativeAds shows
     * nothing.
     */
    private var flAdPlaceholderActivity: FrameLayout? = null
    /**
     * Wrapper of the splash native ad area, made visible only once an ad has loaded; null if the
     * layout lacks fr_native_ads.
     */
    private var frNativeAds: LinearLayout? = null
    /**
     * Loading placeholder shown until the splash native ad arrives; addNativeAds stops and hides
     * it.
     */
    private var shimmerFrameLayout: ShimmerFrameLayout? = null

    /**
     * Shared holder outside this activity, so ads preloaded here can be read by later screens
     * after the splash finishes.
     */
    private val saveAd = SaveAd

    /**
     * Assigned only inside the setupRemoteConfigAndCMP callback, before any preload method reads
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var setupPreloadNativeAds: SetupPreloadNativeAds
    /**
     * Layout resource inflated into layout2; it should contain fr_native_ads,
     * fl_adplaceholder_activity and shimmer_container_native for the splash native ad to appear.
     */
    abstract fun layoutSplash(): Int
    /**
     * Called when the splash ad flow is over: after the ad is dismissed or fails, or at once when
     * splash ads are turned off.
     */
    abstract fun onNavigate()
    /**
     * Must invoke callback once remote config and consent are ready; until it does, no ad is
     * loaded and onNavigate is never reached.
     */
    abstract fun setupRemoteConfigAndCMP(callback: () -> Unit)
    /**
     * Read both when preloading and when showing the splash ad. It should return the same flags
     * both times, or showInterSplash may wait on an interstitial that was never requested.
     */
    abstract fun setupAdSplash(): InterOrOpenSplash
    /**
     * Called once, after remote config is ready, so the ids and flags it returns can depend on
     * fetched values.
     */
    abstract fun setupPreloadNativeAds(): SetupPreloadNativeAds

    /**
     * Settings for each preloaded native slot; nativeFullScreen is optional, and
     * preLoadNativeFullScreen skips it when it is null.
     */
    data class SetupPreloadNativeAds(
        val nativeSplash: ItemNative,
        val nativeLanguage: ItemNative,
        val nativeLanguage2: ItemNative,
        val nativeOnBoard: ItemNative,
        val nativeFullScreen: ItemNative? = null
    )

    /**
     * remoteConfig false skips loading for the slot. A null idNativeHighFloor selects the
     * single-id load, and a non-null one selects the load with a high-floor id. count sets how
     * many ads are requested for onboarding and full screen, and the loops request none when count
     * is zero or below.
     */
    data class ItemNative(
        val layoutNative: Int,
        val idNative: String,
        val idNativeHighFloor: String? = null,
        val remoteConfig: Boolean,
        //for onboard and full
        val count: Int = 1
    )

    /**
     * remoteIsShowAdsSplash false sends the user straight to onNavigate. When both flags are true
     * an interstitial is used, loaded with idInter and, if set, idInterHighFloor. When only
     * remoteIsShowAdsSplash is true an app-open ad with idOpen is used.
     */
    data class InterOrOpenSplash(
        val remoteIsShowAdsSplash: Boolean,
        val remoteIsInterSplash: Boolean,
        val idInter: String,
        val idInterHighFloor: String? = null,
        val idOpen: String
    )

    override fun getLayoutId() = R.layout.activity_splash_lib
    override fun setupUI(savedInstanceState: Bundle?) {
        super.setupUI(savedInstanceState)
        // Replaces the binding with the library's own splash layout so layout2 exists for the
        // subclass view below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_lib)
        // Inflated without a parent, so no layout params come from XML; explicit MATCH_PARENT
        // params are set before it is added to layout2.
        LayoutInflater.from(this).inflate(layoutSplash(), null).also {
            it.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            binding.layout2.addView(it)
            frNativeAds = it.findViewById(R.id.fr_native_ads)
            flAdPlaceholderActivity = it.findViewById(R.id.fl_adplaceholder_activity)
            shimmerFrameLayout = it.findViewById(R.id.shimmer_container_native)
        }
        // Starts the ad flow after the views above exist, because ad callbacks later touch
        // frNativeAds and the shimmer.
        requestPermissionAndroid13()
        // Subclass hook run right after the permission request is launched; the permission answer
        // and all ad loading arrive later and asynchronously.
        setUpUI()
    }

    open fun setUpUI() {
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. The grant result is ignored, so the splash continues whether
     * or not the user allows notifications.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            setupRemoteAndStartSplash()
        }


    /**
     * Every branch ends in setupRemoteAndStartSplash, either directly or through the launcher
     * callback, so the splash never stalls on the permission.
     */
    private fun requestPermissionAndroid13() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks only when the permission is denied and no rationale is due. If a rationale
            // would be shown, no dialog appears and loading starts at once.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_DENIED &&
                !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                setupRemoteAndStartSplash()
            }
        } else {
            setupRemoteAndStartSplash()
        }
    }

    /**
     * Loading waits for the subclass callback. Background preloads are started first and the
     * splash native ad last, because its result is what leads on to showInterSplash.
     */
    private fun setupRemoteAndStartSplash() {
        setupRemoteConfigAndCMP {
            setupPreloadNativeAds = setupPreloadNativeAds()
            preLoadNativeLanguage1()
            preLoadNativeLanguage2()
            preLoadNativeOnboard()
            preLoadNativeFullScreen()
            preLoadInterSplash()
            loadNativeSplash()
        }
    }

    private fun loadNativeSplash() {
        // Whatever happens here, showInterSplash runs: after a successful load, after a failure,
        // or at once when this slot's remoteConfig is off.
        with(setupPreloadNativeAds.nativeSplash) {
            if (this.remoteConfig) {
                if (this.idNativeHighFloor == null) {
                    ElviNixNativeAd.loadNativeAd(
                        activity = this@ElviNixSplashActivity,
                        adId = this.idNative,
                        layoutId = this.layoutNative,
                        callback = object : BkPlusNativeAdCallback() {
                            override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                                super.onNativeAdLoaded(nativeAd)
                                // lifecycleScope runs on the main dispatcher, so view changes in
                                // addNativeAds happen on the UI thread and stop once the activity
                                // is destroyed.
                                lifecycleScope.launch {
                                    addNativeAds(nativeAd)
                                    showInterSplash()
                                }
                            }

                            override fun onAdFailedToLoad(error: LoadAdError?) {
                                super.onAdFailedToLoad(error)
                                // A failed splash native load does not block the splash; it moves
                                // straight on to the interstitial or app-open step.
                                showInterSplash()
                            }
                        })
                } else {
                    ElviNixNativeAd.loadNativeAd(
                        activity = this@ElviNixSplashActivity,
                        adId = this.idNative,
                        highFloorID = this.idNativeHighFloor,
                        layoutId = this.layoutNative,
                        callback = object : BkPlusNativeAdCallback() {
                            override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                                super.onNativeAdLoaded(nativeAd)
                                lifecycleScope.launch {
                                    addNativeAds(nativeAd)
                                    showInterSplash()
                                }
                            }

                            override fun onAdFailedToLoad(error: LoadAdError?) {
                                super.onAdFailedToLoad(error)
                                showInterSplash()
                            }
                        },
                        highFloorCallback = object : BkPlusNativeAdHighFloorCallback() {
                            override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                                super.onNativeAdHighFloorLoaded(nativeAd)

                                lifecycleScope.launch {
                                    addNativeAds(nativeAd)
                                    showInterSplash()
                                }
                            }
                        }
                    )
                }
            } else {
                // This slot is off by remote config, so no native ad is shown and the flow
                // continues at once.
                showInterSplash()
            }
        }
    }

    /**
     * Holds whether the splash interstitial request finished, paired with the loaded ad or null on
     * failure. The first value is true in every post, so showInterSplash treats any posted value
     * as done.
     */
    private val loadDoneSplash = MutableLiveData<Pair<Boolean, InterstitialAd?>>()

    /**
     * Starts loading only when both splash flags are true. These are the same conditions under
     * which showInterSplash observes loadDoneSplash, so the observer only waits when a load was
     * started.
     */
    private fun preLoadInterSplash() {
        setupAdSplash().also { payload ->
            if (payload.remoteIsShowAdsSplash && payload.remoteIsInterSplash) {
                printLog(
                    "InterSplash",
                    "preload inter splash"
                )
                val id = payload.idInter
                val idHighFloor = payload.idInterHighFloor
                // Without a high-floor id the single-id loader in ElviNixAdmob is used; otherwise
                // ElviNixInterstitialAd takes both ids.
                if (idHighFloor == null) {
                    ElviNixAdmob.loadAdInterstitialSplash(
                        this, id,
                        object : BkPlusAdmobInterstitialSplashCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                super.onAdLoaded(interstitialAd)
                                // postValue is used because the ad SDK callback may not run on the
                                // main thread; the value is delivered to observers on the main
                                // thread.
                                loadDoneSplash.postValue(Pair(true, interstitialAd))
                            }

                            override fun onAdFailed(tag: String, errorMessage: String) {
                                super.onAdFailed(tag, errorMessage)
                                // A failure is still posted as finished, with a null ad, so the
                                // observer in showInterSplash proceeds instead of waiting forever.
                                loadDoneSplash.postValue(Pair(true, null))

                            }
                        },
                    )
                } else {
                    ElviNixInterstitialAd.loadAdInterstitialSplash(
                        this,
                        id,
                        idHighFloor,
                        object : BkPlusAdmobInterstitialSplashCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                super.onAdLoaded(interstitialAd)
                                loadDoneSplash.postValue(Pair(true, interstitialAd))
                            }

                            override fun onAdFailed(tag: String, errorMessage: String) {
                                super.onAdFailed(tag, errorMessage)
                                loadDoneSplash.postValue(Pair(true, null))
                            }
                        },
                        object : BkPlusAdmobInterstitialSplashCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                super.onAdLoaded(interstitialAd)
                                loadDoneSplash.postValue(Pair(true, interstitialAd))
                            }
                        },
                    )
                }
            }
        }
    }


    private fun preLoadNativeFullScreen() {
        // No full-screen slot was configured, so nothing is requested.
        if (setupPreloadNativeAds.nativeFullScreen == null) return
        setupPreloadNativeAds.nativeFullScreen?.also {
            if (it.remoteConfig) {
                val idNativeHighFloor = it.idNativeHighFloor
                val idNative = it.idNative
                val layoutNative = it.layoutNative
                val count = it.count
                if (idNativeHighFloor == null) {
                    // Sends count independent requests. For example, count = 2 starts two loads,
                    // and each passes 2 along so the SaveAd methods receive the requested total.
                    for (i in 1..count) {
                        ElviNixNativeAd.loadNativeAd(
                            activity = this,
                            adId = idNative,
                            layoutId = layoutNative,
                            callback = object : BkPlusNativeAdCallback() {
                                override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                                    super.onNativeAdLoaded(nativeAd)
                                    // Loaded ads are saved with the first-deque method and
                                    // failures with the last-deque method, passing null for the
                                    // missing ad.
                                    saveAd.saveFirstDequeNativeOnboardingFullScreen(
                                        nativeAd,
                                        count
                                    )
                                }

                                override fun onAdFailedToLoad(error: LoadAdError?) {
                                    super.onAdFailedToLoad(error)
                                    saveAd.saveLastDequeNativeOnboardingFullScreen(
                                        null, count
                                    )
                                }
                            }

                        )
                    }
                } else {
                    // With a high-floor id, normal-id successes and failures go through the
                    // last-deque method and high-floor successes through the first-deque method.
                    for (i in 1..count) {
                        ElviNixNativeAd.loadNativeAd(
                            activity = this,
                            adId = idNative,
                            highFloorID = idNativeHighFloor,
                            layoutId = layoutNative,
                            callback = object : BkPlusNativeAdCallback() {
                                override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                                    super.onNativeAdLoaded(nativeAd)
                                    saveAd.saveLastDequeNativeOnboardingFullScreen(
                                        nativeAd,
                                        count
                                    )
                                }

                                override fun onAdFailedToLoad(error: LoadAdError?) {
                                    super.onAdFailedToLoad(error)
                                    saveAd.saveLastDequeNativeOnboardingFullScreen(null, count)
                                }
                            },
                            highFloorCallback = object : BkPlusNativeAdHighFloorCallback() {
                                override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                                    super.onNativeAdHighFloorLoaded(nativeAd)
                                    saveAd.saveFirstDequeNativeOnboardingFullScreen(
                                        nativeAd,
                                        count
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Loads the first language-screen native ad into SaveAd; a failure stores null in that slot.
     */
    private fun preLoadNativeLanguage1() {
        if (setupPreloadNativeAds.nativeLanguage.remoteConfig) {
            val idNativeHighFloor = setupPreloadNativeAds.nativeLanguage.idNativeHighFloor
            val idNative = setupPreloadNativeAds.nativeLanguage.idNative
            // Without a high-floor id a single request is made; with one, a success on either id
            // is saved to the same language slot.
            if (idNativeHighFloor == null) {
                ElviNixNativeAd.loadNativeAd(
                    activity = this,
                    adId = idNative,
                    layoutId = setupPreloadNativeAds.nativeLanguage.layoutNative,
                    callback = object : BkPlusNativeAdCallback() {
                        override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                            super.onNativeAdLoaded(nativeAd)
                            saveAd.saveAdNativeLanguage1(nativeAd)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError?) {
                            super.onAdFailedToLoad(error)
                            saveAd.saveAdNativeLanguage1(null)
                        }
                    }

                )
            } else {
                ElviNixNativeAd.loadNativeAd(
                    activity = this,
                    adId = idNative,
                    highFloorID = idNativeHighFloor,
                    layoutId = setupPreloadNativeAds.nativeLanguage.layoutNative,
                    callback = object : BkPlusNativeAdCallback() {
                        override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                            super.onNativeAdLoaded(nativeAd)
                            saveAd.saveAdNativeLanguage1(nativeAd)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError?) {
                            super.onAdFailedToLoad(error)
                            saveAd.saveAdNativeLanguage1(null)
                        }
                    },
                    highFloorCallback = object : BkPlusNativeAdHighFloorCallback() {
                        override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                            super.onNativeAdHighFloorLoaded(nativeAd)
                            saveAd.saveAdNativeLanguage1(nativeAd)
                        }
                    }
                )
            }
        }
    }

    /**
     * Reuses a language-2 ad already held in SaveAd, which can remain from an earlier splash in
     * the same process, instead of requesting a new one.
     */
    private fun preLoadNativeLanguage2() {
        if (saveAd.nativeAdLiveDataLanguage2.value != null) return
        if (setupPreloadNativeAds.nativeLanguage2.remoteConfig) {
            val idNativeHighFloor = setupPreloadNativeAds.nativeLanguage2.idNativeHighFloor
            val idNative = setupPreloadNativeAds.nativeLanguage2.idNative
            if (idNativeHighFloor == null) {
                ElviNixNativeAd.loadNativeAd(
                    activity = this,
                    adId = idNative,
                    layoutId = setupPreloadNativeAds.nativeLanguage2.layoutNative,
                    callback = object : BkPlusNativeAdCallback() {
                        override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                            super.onNativeAdLoaded(nativeAd)
                            saveAd.saveAdNativeLanguage2(nativeAd)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError?) {
                            super.onAdFailedToLoad(error)
                            saveAd.saveAdNativeLanguage2(null)
                        }
                    }
                )
            } else {
                ElviNixNativeAd.loadNativeAd(
                    activity = this,
                    adId = idNative,
                    highFloorID = idNativeHighFloor,
                    layoutId = setupPreloadNativeAds.nativeLanguage2.layoutNative,
                    callback = object : BkPlusNativeAdCallback() {
                        override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                            super.onNativeAdLoaded(nativeAd)
                            saveAd.saveAdNativeLanguage2(nativeAd)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError?) {
                            super.onAdFailedToLoad(error)
                            saveAd.saveAdNativeLanguage2(null)
                        }
                    },
                    highFloorCallback = object : BkPlusNativeAdHighFloorCallback() {
                        override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                            super.onNativeAdHighFloorLoaded(nativeAd)
                            saveAd.saveAdNativeLanguage2(nativeAd)
                        }
                    }
                )
            }
        }
    }


    private fun preLoadNativeOnboard() {
        // Onboarding ads are loaded only when the shared deque is empty, so ads left from an
        // earlier run are kept, and only while nativeOnBoard.remoteConfig is on.
        if (!saveAd.deque.isEmpty()) return
        if (!setupPreloadNativeAds.nativeOnBoard.remoteConfig) return
        val count = setupPreloadNativeAds.nativeOnBoard.count
        val idNative = setupPreloadNativeAds.nativeOnBoard.idNative
        val idNativeHighFloor = setupPreloadNativeAds.nativeOnBoard.idNativeHighFloor
        if (idNativeHighFloor == null) {
            // Starts count requests. Successes are saved with saveFirstDeque and failures with
            // saveLastDeque as null, each receiving count.
            for (i in 1..count) {
                ElviNixNativeAd.loadNativeAd(
                    activity = this,
                    adId = idNative,
                    layoutId = setupPreloadNativeAds.nativeOnBoard.layoutNative,
                    callback = object : BkPlusNativeAdCallback() {
                        override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                            super.onNativeAdLoaded(nativeAd)
                            saveAd.saveFirstDeque(
                                nativeAd,
                                count
                            )
                        }

                        override fun onAdFailedToLoad(error: LoadAdError?) {
                            super.onAdFailedToLoad(error)
                            saveAd.saveLastDeque(null, count)
                        }
                    }
                )
            }
        } else {
            // The same loop with a high-floor id as well; successes on either id go through
            // saveFirstDeque.
            for (i in 1..count) {
                ElviNixNativeAd.loadNativeAd(
                    activity = this,
                    adId = idNative,
                    highFloorID = idNativeHighFloor,
                    layoutId = setupPreloadNativeAds.nativeOnBoard.layoutNative,
                    callback = object : BkPlusNativeAdCallback() {
                        override fun onNativeAdLoaded(nativeAd: BkNativeAd) {
                            super.onNativeAdLoaded(nativeAd)
                            saveAd.saveFirstDeque(
                                nativeAd,
                                count
                            )
                        }

                        override fun onAdFailedToLoad(error: LoadAdError?) {
                            super.onAdFailedToLoad(error)
                            saveAd.saveLastDeque(null, count)
                        }
                    },
                    highFloorCallback = object : BkPlusNativeAdHighFloorCallback() {
                        override fun onNativeAdHighFloorLoaded(nativeAd: BkNativeAd) {
                            super.onNativeAdHighFloorLoaded(nativeAd)
                            saveAd.saveFirstDeque(
                                nativeAd,
                                count
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Hides the shimmer and shows both ad containers before populating, so the ad does not appear
     * behind the loading placeholder. If the placeholder view is missing, nothing is populated.
     */
    internal fun addNativeAds(ad: BkNativeAd) {
        binding.apply {
            frNativeAds?.visibility = View.VISIBLE
            shimmerFrameLayout?.stopShimmer()
            shimmerFrameLayout?.visibility = View.GONE
            flAdPlaceholderActivity?.visibility = View.VISIBLE
            flAdPlaceholderActivity?.let {
                ElviNixNativeAd.populateNativeAd(
                    this@ElviNixSplashActivity,
                    ad, it
                )
            }
        }
    }

    /**
     * Reached once per splash native outcome. It picks the interstitial, the app-open ad or direct
     * navigation from setupAdSplash, and every chosen path ends in onNavigate through its
     * callbacks.
     */
    internal fun showInterSplash() {
        setupAdSplash().also { payload ->
            if (payload.remoteIsShowAdsSplash) {
                if (payload.remoteIsInterSplash) {
                    // Waits for the preloaded interstitial before showing it
                    loadDoneSplash.observe(this) { (isLoadDone, interstitialAd) ->
                        if (isLoadDone) {
                            // The ad may be null after a failed load; it is passed on as is, and
                            // either onAdDismissed or onAdFailed leads to onNavigate.
                            ElviNixAdmob.showAdInterstitialSplash(
                                this,
                                interstitialAd,
                                object : BkPlusAdmobInterstitialSplashCallback() {
                                    override fun onAdDismissed(tag: String, message: String) {
                                        super.onAdDismissed(tag, message)
                                        onNavigate()
                                    }

                                    override fun onAdFailed(tag: String, errorMessage: String) {
                                        super.onAdFailed(tag, errorMessage)
                                        onNavigate()
                                    }
                                }
                            )
                        }
                    }
                } else {
                    // The app-open ad is loaded and shown here instead of being preloaded;
                    // dismissal and failure both navigate on.
                    ElviNixAppOpenAdManager.loadAndShowAppOpenAd(
                        activity = this,
                        appOpenAdUnitId = payload.idOpen,
                        callback = object : BkPlusAdmobAppOpenAdCallback() {
                            override fun onAdDismissed(tag: String, message: String) {
                                super.onAdDismissed(tag, message)
                                onNavigate()
                            }

                            override fun onAdFailed(tag: String, errorMessage: String) {
                                super.onAdFailed(tag, errorMessage)
                                onNavigate()
                            }
                        }
                    )
                }

            } else {
                // Splash ads are off by remote config, so the subclass navigates at once.
                onNavigate()
            }
        }
    }

}
