/*
 * Copies Firebase Remote Config values into BasePrefers and AdsContainer, so ad placements, the
 * interstitial cool-down and app version strings can be switched remotely. fetchRemoteConfig
 * forces a fresh fetch. On success, initIsShowAdPrefs stores the ad flags and toggles resume ads,
 * then the version strings are saved. On success or failure, initAdsComplete then becomes true, so
 * observers can treat it as the signal that this startup step is done. initRemoteConfig only
 * applies settings and defaults and starts a fetch, without reading anything back.
 */
package com.elvinix.android.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ads.bkplus_ads.core.callforward.ElviNixAppOpenAdManager
import com.elvinix.android.ads.AdsContainer
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.calrifen.myapplication.R
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseRemoteConfig @Inject constructor(
    private val adsContainer: AdsContainer,
) {
    /**
     * Starts false and is only ever set to true, by the fetch listener, so observers see it flip
     * once.
     */
    private val _initAdsComplete = MutableLiveData(false)
    val initAdsComplete: LiveData<Boolean> = _initAdsComplete

    /**
     * The empty settings builder keeps the SDK's default minimum fetch interval, so this fetch may
     * reuse cached values; nothing waits on these tasks.
     */
    fun initRemoteConfig() {
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(remoteConfigSettings { })
            setDefaultsAsync(R.xml.remote_config_defaults)
            fetchAndActivate()
        }
    }

    fun fetchRemoteConfig() {
        val remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
        // A zero interval makes every call go to the server instead of returning cached values.
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build()
        )
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Values are read only inside the listener, after activation, because reading earlier
        // could return defaults or the previous activation.
        remoteConfig.fetchAndActivate().addOnCompleteListener { fetchResult ->
            when {
                // On failure nothing is written, so preferences keep what the last successful
                // fetch stored.
                fetchResult.isSuccessful -> {
                    initIsShowAdPrefs(remoteConfig)
                    val appVersionForceUpdate = remoteConfig.getString("app_version_force_update")
                    val appVersionLatest = remoteConfig.getString("app_version_latest")

                    BasePrefers.prefsInstance.apply {
                        this.app_version_force_update = appVersionForceUpdate
                        this.app_version_latest = appVersionLatest
                    }
                }

                else -> {}
            }
            // Posted after both branches, so screens waiting on this flag still go on when the
            // fetch fails; postValue may be called from any thread.
            _initAdsComplete.postValue(true)
        }
    }

    /**
     * Keys missing from both the server and the XML defaults read as false from getBoolean and 0
     * from getLong.
     */
    private fun initIsShowAdPrefs(remoteConfig: com.google.firebase.remoteconfig.FirebaseRemoteConfig) {
        // This value goes to AdsContainer, unlike the flags below, which go to BasePrefers.
        adsContainer.interCoolDownTime = remoteConfig.getLong("inter_cool_down")

        // The stored flag is the inverse of the remote value: a remote true is saved as false.
        val offAdsByVersion = !remoteConfig.getBoolean("off_ads_by_version")

        val appopenResume = remoteConfig.getBoolean("appopen_resume")
        val adOpenApp = remoteConfig.getBoolean("ad_open_app")
        val interSplash = remoteConfig.getBoolean("inter_splash")
        val nativeLanguage = remoteConfig.getBoolean("native_language")
        val nativeOnboarding = remoteConfig.getBoolean("native_onboarding")
        val nativeOnboarding1 = remoteConfig.getBoolean("native_onboarding_1")
        val nativeHome = remoteConfig.getBoolean("native_home")
        val bannerHome = remoteConfig.getBoolean("banner_home")
        val interHome = remoteConfig.getBoolean("inter_home")
        val interSillySmile = remoteConfig.getBoolean("inter_silly_smile")
        val nativeSillySmile = remoteConfig.getBoolean("native_silly_smile")
        val inter4kWallpaper = remoteConfig.getBoolean("inter_4k_wallpaper")
        val native4kWallpaper = remoteConfig.getBoolean("native_4k_wallpaper")
        val interDoubleWallpaper = remoteConfig.getBoolean("inter_double_wallpaper")
        val nativeDoubleWallpaper = remoteConfig.getBoolean("native_double_wallpaper")
        val nativeSuccess = remoteConfig.getBoolean("native_success")
        val rewardUnlock = remoteConfig.getBoolean("reward_unlock")
        val nativeFullScreenOnboard = remoteConfig.getBoolean("native_full_screen_onboard")
        val nativeApplyWallpaper = remoteConfig.getBoolean("native_apply_wallpaper")

        val nativeSplash = remoteConfig.getBoolean("native_splash")
        val nativeExit = remoteConfig.getBoolean("native_exit")
        val interExit = remoteConfig.getBoolean("inter_exit")

        // All flags are written before the resume check below reads appopen_resume back from
        // prefs, so that check sees the newly fetched value.
        BasePrefers.prefsInstance.apply {
            this.off_ads_by_version = offAdsByVersion
            this.native_onboarding_1 = nativeOnboarding1
            this.ad_open_app = adOpenApp
            this.appopen_resume = appopenResume
            this.inter_splash = interSplash
            this.native_language = nativeLanguage
            this.native_onboarding = nativeOnboarding
            this.native_home = nativeHome
            this.banner_home = bannerHome
            this.inter_home = interHome
            this.inter_silly_smile = interSillySmile
            this.native_silly_smile = nativeSillySmile
            this.inter_4k_wallpaper = inter4kWallpaper
            this.native_4k_wallpaper = native4kWallpaper
            this.inter_double_wallpaper = interDoubleWallpaper
            this.native_double_wallpaper = nativeDoubleWallpaper
            this.native_success = nativeSuccess
            this.reward_unlock = rewardUnlock
            this.native_full_screen_onboard = nativeFullScreenOnboard
            this.native_apply_wallpaper = nativeApplyWallpaper
            this.native_splash = nativeSplash
            this.native_exit = nativeExit
            this.inter_exit = interExit
        }
        // Kiểm tra bật/tắt ad resume
        if (BasePrefers.prefsInstance.appopen_resume) {
            ElviNixAppOpenAdManager.enableAdResume()
        } else {
            ElviNixAppOpenAdManager.disableAdResume()
        }
    }
}
