/*
 * Monitors a high-floor full-screen native ad request tied to an Activity. Its load failure, click
 * and impression reach the BkPlusNativeAdHighFloorCallback. On failure, the listener then asks
 * ElviNixNativeAd.loadNativeAd for a normal ad using the same activity, ad ID and layout and the
 * regular BkPlusNativeAdCallback. This class otherwise never calls that regular callback. Clicks
 * also set the shared ElviNixNativeAd.nativeClicked flag to true.
 */
package com.ads.bkplus_ads.core.callforward

import android.app.Activity
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The activity reference lives as long as this listener because the fallback load needs it. The
 * other fields likewise serve only that fallback.
 */
class ElviNixNativeFullScreenActivityHighFloorListener(
    private val highFloorCallback: BkPlusNativeAdHighFloorCallback, // Callback cho trạng thái high floor
    private val activity: Activity, // Activity cần thiết để load trạng thái thường
    private val idAd: String, // ID quảng cáo native
    private val layoutId: Int, // ID layout quảng cáo native
    private val callback: BkPlusNativeAdCallback // Callback cho các sự kiện thường
) : AdListener() {

    // Trường hợp khi quảng cáo high floor không tải được
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // Gọi callback khi quảng cáo không tải được của trạng thái high floor
        highFloorCallback.onAdHighFloorFailedToLoad(error)

        // Gọi hàm load quảng cáo trạng thái thường từ ElviNixNativeAd
        ElviNixNativeAd.loadNativeAd(activity, idAd, layoutId, callback)
    }

    // Trường hợp khi quảng cáo high floor được click
    override fun onAdClicked() {
        super.onAdClicked()
        // Gọi callback khi quảng cáo high floor được click
        highFloorCallback.onAdHighFloorClicked()

        // Đặt trạng thái quảng cáo đã được click
        ElviNixNativeAd.nativeClicked = true
    }

    // Trường hợp khi quảng cáo high floor được hiển thị
    override fun onAdImpression() {
        super.onAdImpression()
        // Gọi callback khi quảng cáo high floor được hiển thị
        highFloorCallback.onAdHighFloorImpression()
    }
}
