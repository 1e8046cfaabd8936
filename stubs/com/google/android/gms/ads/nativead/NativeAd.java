// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.StandInAds;
import java.util.Locale;

/**
 * A native ad of the stand-in service. Its assets come from the request: for the unit
 * "ca-app-pub-P/S" the headline is "Ad unit S", the body names the unit, the call to action is
 * "Open S", the advertiser is "ca-app-pub-P"; price, star rating and the icon and media colours are
 * derived from the unit id. With several ads per request, the headline carries " #n".
 * Bound to a NativeAdView, it records one impression (AdListener.onAdImpression and the paid
 * event) and a click on the call-to-action view calls AdListener.onAdClicked.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final String adUnitId;
    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final String price;
    private final Double starRating;
    private final Image icon;
    private final MediaContent mediaContent;
    private final ResponseInfo responseInfo = StandInAds.responseInfo();
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;
    private boolean destroyed;

    /** Built by AdLoader: number is the ad's place in a multi-ad request, or 0 for a single ad. */
    public NativeAd(String adUnitId, int number, int mediaAspectRatio, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        int slash = adUnitId.indexOf('/');
        String publisher = adUnitId.substring(0, slash);
        String slot = adUnitId.substring(slash + 1);
        int seed = StandInAds.seed(adUnitId);
        headline = "Ad unit " + slot + (number > 0 ? " #" + number : "");
        body = "Native ad of ad unit " + adUnitId;
        callToAction = "Open " + slot;
        advertiser = publisher;
        int cents = seed % 1000;
        price = String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
        starRating = 1.0 + (seed % 9) * 0.5;
        int colour = 0xFF000000 | ((seed * 9973) & 0xFFFFFF);
        icon = new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(colour);
            }
        };
        float aspectRatio = mediaAspectRatio == NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT ? 9f / 16f
                : mediaAspectRatio == NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE ? 1f : 16f / 9f;
        mediaContent = new MediaContent() {
            @Override
            public float getAspectRatio() {
                return aspectRatio;
            }

            @Override
            public Drawable getMainImage() {
                return new ColorDrawable(colour ^ 0x00FFFFFF);
            }
        };
    }

    public String getHeadline() { return headline; }

    public String getBody() { return body; }

    public String getCallToAction() { return callToAction; }

    public String getAdvertiser() { return advertiser; }

    public String getPrice() { return price; }

    public Double getStarRating() { return starRating; }

    public Image getIcon() { return icon; }

    public MediaContent getMediaContent() { return mediaContent; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    /** After destroy the ad records no more impressions or clicks. */
    public void destroy() {
        destroyed = true;
        adListener = null;
        onPaidEventListener = null;
    }

    void recordImpression() {
        if (destroyed || impressionRecorded) return;
        impressionRecorded = true;
        StandInAds.post(() -> {
            if (adListener != null) adListener.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(StandInAds.adValue(adUnitId));
        });
    }

    void recordClick() {
        if (!destroyed && adListener != null) adListener.onAdClicked();
    }
}
