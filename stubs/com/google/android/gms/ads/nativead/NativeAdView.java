// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The root of a native ad layout. setNativeAd binds the ad's texts into the registered asset views
 * that are TextViews (Buttons included), its icon into an ImageView icon view and its media into the
 * MediaView, records the impression, and makes a click on the call-to-action view an ad click.
 */
public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View callToActionView;
    private MediaView mediaView;
    private View advertiserView;
    private View starRatingView;
    private View priceView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getIconView() { return iconView; }

    public void setIconView(View view) { iconView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public View getAdvertiserView() { return advertiserView; }

    public void setAdvertiserView(View view) { advertiserView = view; }

    public View getStarRatingView() { return starRatingView; }

    public void setStarRatingView(View view) { starRatingView = view; }

    public View getPriceView() { return priceView; }

    public void setPriceView(View view) { priceView = view; }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (ad == null) return;
        bindText(headlineView, ad.getHeadline());
        bindText(bodyView, ad.getBody());
        bindText(callToActionView, ad.getCallToAction());
        bindText(advertiserView, ad.getAdvertiser());
        bindText(priceView, ad.getPrice());
        if (iconView instanceof ImageView && ad.getIcon() != null) {
            ((ImageView) iconView).setImageDrawable(ad.getIcon().getDrawable());
        }
        if (mediaView != null) mediaView.setMediaContent(ad.getMediaContent());
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> {
                if (nativeAd != null) nativeAd.recordClick();
            });
        }
        ad.recordImpression();
    }

    private static void bindText(View view, String text) {
        if (view instanceof TextView && text != null) ((TextView) view).setText(text);
    }
}
