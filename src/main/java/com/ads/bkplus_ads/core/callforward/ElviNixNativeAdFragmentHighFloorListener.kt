/*
 * Handles a high-floor native ad request started from a Fragment. Its load failure, click and
 * impression go to a BkPlusNativeAdHighFloorCallback, and a failure then falls back to
 * ElviNixNativeAd.loadNativeAd with the same fragment, ad ID and layout. The regular
 * BkPlusNativeAdCallback is never called here; it is only passed on to that fallback load. Clicks
 * also set ElviNixNativeAd.nativeClicked.
 */
package com.ads.bkplus_ads.core.callforward

import androidx.fragment.app.Fragment
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The fragment, idAd, layoutId and callback are kept only so the fallback request can be rebuilt
 * after a failure.
 */
class ElviNixNativeAdFragmentHighFloorListener(
    private val highFloorCallback: BkPlusNativeAdHighFloorCallback, // Callback cho trạng thái high floor
    private val fragment: Fragment, // Fragment cần thiết để load trạng thái thường
    private val idAd: String, // ID quảng cáo native
    private val layoutId: Int, // ID layout quảng cáo native
    private val callback: BkPlusNativeAdCallback // Callback cho các sự kiện thường
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // Gọi callback khi quảng cáo không tải được của trạng thái high floor
        highFloorCallback.onAdHighFloorFailedToLoad(error)

        // Gọi hàm load quảng cáo trạng thái thường từ ElviNixNativeAd
        ElviNixNativeAd.loadNativeAd(fragment, idAd, layoutId, callback)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        // Gọi callback khi quảng cáo high floor được click
        highFloorCallback.onAdHighFloorClicked()

        // Đặt trạng thái quảng cáo đã được click
        ElviNixNativeAd.nativeClicked = true
    }

    override fun onAdImpression() {
        super.onAdImpression()
        // Gọi callback khi quảng cáo high floor được hiển thị
        highFloorCallback.onAdHighFloorImpression()
    }
}
