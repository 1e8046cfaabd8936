/*
 * Watches a high-floor full-screen native ad request made from a Fragment. Its load failure, click
 * and impression are reported to a BkPlusNativeAdHighFloorCallback. A failure also launches an
 * ordinary native load through ElviNixNativeAd.loadNativeAd, using the stored fragment, ad ID and
 * layout and handing it the regular BkPlusNativeAdCallback. This listener never invokes that
 * regular callback directly. A click also sets ElviNixNativeAd.nativeClicked.
 */
package com.ads.bkplus_ads.core.callforward

import androidx.fragment.app.Fragment
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ElviNixNativeFullScreenFragmentHighFloorListener(
    private val highFloorCallback: BkPlusNativeAdHighFloorCallback, // Callback cho trạng thái high floor
    private val fragment: Fragment, // Fragment cần thiết để load trạng thái thường
    private val idAd: String, // ID quảng cáo native
    private val layoutId: Int, // ID layout quảng cáo native
    private val callback: BkPlusNativeAdCallback // Callback cho các sự kiện thường
) : AdListener() {

    // Trường hợp khi quảng cáo high floor không tải được
    override fun onAdFailedToLoad(error: LoadAdError) {
        // The high-floor callback learns of the failure before the fallback request is issued, and
        // the same ad ID is reused for that request.
        super.onAdFailedToLoad(error)
        // Gọi callback khi quảng cáo không tải được của trạng thái high floor
        highFloorCallback.onAdHighFloorFailedToLoad(error)

        // Gọi hàm load quảng cáo trạng thái thường từ ElviNixNativeAd
        ElviNixNativeAd.loadNativeAd(fragment, idAd, layoutId, callback)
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
