/*
 * Builds OnPaidEventListeners that turn an ad's paid event into an Adjust ad-revenue record tagged
 * as AdMob. Each overload only takes the ad unit ID out of its wrapper and hands it to one shared
 * listener builder.
 */
package com.ads.bkplus_ads.core.tracking

import com.ads.bkplus_ads.core.model.BkInterstitialAd
import com.ads.bkplus_ads.core.model.BkNativeAd
import com.ads.bkplus_ads.core.model.BkRewardedAd
import com.ads.bkplus_ads.core.model.BkRewardedInterstitialAd
import com.ads.bkplus_ads.printLog
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Reports each paid event of a loaded ad (its value, currency and ad unit) to Adjust, which
 * ElviNixApplication.initAdjust starts.
 */
object AdRevenueTracking {
    private const val TAG = "AdRevenueTracking"

    fun getOnPaidEventListener(ad: BkInterstitialAd): OnPaidEventListener =
        listener(ad.interstitialAd.adUnitId)

    fun getOnPaidEventListener(ad: BkRewardedAd): OnPaidEventListener =
        listener(ad.rewardedAd.adUnitId)

    fun getOnPaidEventListener(ad: BkRewardedInterstitialAd): OnPaidEventListener =
        listener(ad.rewardedInterstitialAd.adUnitId)

    fun getOnPaidEventListener(ad: BkNativeAd): OnPaidEventListener =
        listener(ad.getAdUnitId())

    /**
     * Each call makes a new listener that captures only the ad unit ID, not the ad itself.
     */
    private fun listener(adUnitId: String): OnPaidEventListener = object : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            // valueMicros counts millionths of the currency unit, so 1,500,000 becomes 1.5.
            val revenue = adValue.valueMicros / 1_000_000.0
            printLog(TAG, "paid event: $revenue ${adValue.currencyCode} ($adUnitId)")
            val adRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
            adRevenue.setRevenue(revenue, adValue.currencyCode)
            adRevenue.setAdRevenueUnit(adUnitId)
            // The same ad unit ID that was logged is set as the revenue unit before tracking.
            Adjust.trackAdRevenue(adRevenue)
        }
    }
}
