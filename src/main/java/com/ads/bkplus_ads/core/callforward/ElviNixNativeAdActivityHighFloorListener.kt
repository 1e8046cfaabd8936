/*
 * Listens to a high-floor native ad request and reports its load failure, click and impression to
 * a BkPlusNativeAdHighFloorCallback. A failure also starts an ordinary load through
 * ElviNixNativeAd.loadNativeAd with the same activity, ad ID and layout. The plain
 * BkPlusNativeAdCallback is used only on that fallback path. Clicks set the shared nativeClicked
 * flag.
 */
package com.ads.bkplus_ads.core.callforward

import android.app.Activity
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdCallback
import com.ads.bkplus_ads.core.callback.BkPlusNativeAdHighFloorCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ElviNixNativeAdActivityHighFloorListener(
    private val highFloorCallback: BkPlusNativeAdHighFloorCallback, // Callback cho high floor
    private val activity: Activity, // Activity cần thiết để load trạng thái thường
    private val idAd: String, // ID quảng cáo native
    private val layoutId: Int, // Layout quảng cáo native
    private val callback: BkPlusNativeAdCallback // Callback cho trạng thái thường
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Each failure starts exactly one fallback request, with the same ad ID as the high-floor
        // attempt. The high-floor callback is told about the failure first.
        super.onAdFailedToLoad(error)
        // Thông báo lỗi cho callback high floor
        highFloorCallback.onAdHighFloorFailedToLoad(error)

        // Tải lại quảng cáo với trạng thái thường
        ElviNixNativeAd.loadNativeAd(activity, idAd, layoutId, callback)
    }

    override fun onAdClicked() {
        super.onAdClicked()

        // Thông báo sự kiện click cho high floor callback
        highFloorCallback.onAdHighFloorClicked()
        ElviNixNativeAd.nativeClicked = true
    }

    override fun onAdImpression() {
        super.onAdImpression()

        // Thông báo sự kiện hiển thị cho high floor callback
        highFloorCallback.onAdHighFloorImpression()
    }
}
