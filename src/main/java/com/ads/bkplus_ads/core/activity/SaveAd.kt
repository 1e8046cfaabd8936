/*
 * Hands natives from a preloading screen to the screens that read them later. Language natives go
 * straight into their LiveData. Onboarding natives pile into one of two deques, and each save
 * bumps that deque's counter. The matching LiveData posts true when the count-th result lands.
 */
package com.ads.bkplus_ads.core.activity

import androidx.lifecycle.MutableLiveData
import com.ads.bkplus_ads.core.model.BkNativeAd

/**
 * Natives preloaded by the splash for the screens after it. A null entry marks a failed load.
 * The onboarding LiveData turn true once count results of a preload have arrived.
 */
object SaveAd {
    val nativeAdLiveDataLanguage1 = MutableLiveData<BkNativeAd?>()
    val nativeAdLiveDataLanguage2 = MutableLiveData<BkNativeAd?>()

    /**
     * addFirst or addLast lets the caller choose which ad comes out first, and null results are
     * queued too.
     */
    val deque = ArrayDeque<BkNativeAd?>()
    val nativeOnboardingLiveData = MutableLiveData<Boolean>()
    private var dequeResults = 0

    val dequeFullScreen = ArrayDeque<BkNativeAd?>()
    val nativeOnboardingFullScreenLiveData = MutableLiveData<Boolean>()
    private var dequeFullScreenResults = 0

    fun saveAdNativeLanguage1(ad: BkNativeAd?) {
        // postValue lets loaders call from any thread, and observers get the value later on the
        // main thread.
        nativeAdLiveDataLanguage1.postValue(ad)
    }

    fun saveAdNativeLanguage2(ad: BkNativeAd?) {
        nativeAdLiveDataLanguage2.postValue(ad)
    }

    fun saveFirstDeque(ad: BkNativeAd?, count: Int) {
        deque.addFirst(ad)
        onDequeResult(count)
    }

    fun saveLastDeque(ad: BkNativeAd?, count: Int) {
        deque.addLast(ad)
        onDequeResult(count)
    }

    fun saveFirstDequeNativeOnboardingFullScreen(ad: BkNativeAd?, count: Int) {
        dequeFullScreen.addFirst(ad)
        onDequeFullScreenResult(count)
    }

    fun saveLastDequeNativeOnboardingFullScreen(ad: BkNativeAd?, count: Int) {
        dequeFullScreen.addLast(ad)
        onDequeFullScreenResult(count)
    }

    private fun onDequeResult(count: Int) {
        // With count 3, the third save posts true and resets the counter to 0. With count 0 or
        // less, every save posts.
        if (++dequeResults >= count) {
            dequeResults = 0
            nativeOnboardingLiveData.postValue(true)
        }
    }

    private fun onDequeFullScreenResult(count: Int) {
        if (++dequeFullScreenResults >= count) {
            dequeFullScreenResults = 0
            nativeOnboardingFullScreenLiveData.postValue(true)
        }
    }
}
