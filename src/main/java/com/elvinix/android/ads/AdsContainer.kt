package com.elvinix.android.ads

import androidx.lifecycle.MutableLiveData
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app-wide hand-off point for ads loaded ahead of the screens that show them. Ad callbacks may
 * arrive off the main thread, so the lists are guarded and the LiveData values are posted.
 */
@Singleton
class AdsContainer @Inject constructor() {

    private val interAds = HashMap<String, InterstitialAd?>()

    /**
     * Set true by the splash screen once its native slot is settled; MainActivity waits for it
     * before showing the splash interstitial or app-open ad.
     */
    val startShowInterSplash = MutableLiveData(false)

    /**
     * Null after populateNativeSplash turned true means "no splash native".
     */
    var nativeSplash: BkNativeAd? = null
    val populateNativeSplash = MutableLiveData(false)

    val nativeOnboarding1 = MutableLiveData<Pair<Boolean, BkNativeAd?>>()
    val nativeFirstLanguage = MutableLiveData<Pair<Boolean, BkNativeAd?>>()

    /**
     * High-floor ads are added first, normal-floor results (null for a failure) last.
     */
    private val nativeFullScreen = LinkedList<BkNativeAd?>()
    private val nativeOnboard = LinkedList<BkNativeAd?>()

    val listNativeFullScreen: List<BkNativeAd?>
        get() = synchronized(nativeFullScreen) { nativeFullScreen.toList() }

    val listNativeOnboard: List<BkNativeAd?>
        get() = synchronized(nativeOnboard) { nativeOnboard.toList() }

    var interCoolDownTime: Long = 0L

    var lastTimeShownInterAd: Long = 0L
        private set

    @Synchronized
    fun isInterAdReady(key: String): Boolean = interAds[key] != null

    @Synchronized
    fun saveInterAd(key: String, interstitialAd: InterstitialAd?) {
        interAds[key] = interstitialAd
    }

    @Synchronized
    fun getInterAd(key: String): InterstitialAd? = interAds[key]

    fun addFirstNativeFullScreen(nativeAd: BkNativeAd?) {
        synchronized(nativeFullScreen) { nativeFullScreen.addFirst(nativeAd) }
    }

    fun addLastNativeFullScreen(nativeAd: BkNativeAd?) {
        synchronized(nativeFullScreen) { nativeFullScreen.addLast(nativeAd) }
    }

    fun addFirstNativeOnboard(nativeAd: BkNativeAd?) {
        synchronized(nativeOnboard) { nativeOnboard.addFirst(nativeAd) }
    }

    fun addLastNativeOnboard(nativeAd: BkNativeAd?) {
        synchronized(nativeOnboard) { nativeOnboard.addLast(nativeAd) }
    }

    fun setLastTimeShownInterAd() {
        lastTimeShownInterAd = System.currentTimeMillis()
    }
}
