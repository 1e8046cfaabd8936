// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.internal.StandInAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Loads native ads. For a served ad unit id each requested ad goes to the OnNativeAdLoadedListener;
 * otherwise the AdListener hears onAdFailedToLoad once. Answers come on the main looper.
 */
public final class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
    private final AdListener adListener;
    private final NativeAdOptions nativeAdOptions;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        onNativeAdLoadedListener = builder.onNativeAdLoadedListener;
        adListener = builder.adListener;
        nativeAdOptions = builder.nativeAdOptions;
    }

    public void loadAd(AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    /** Loads up to 5 ads, as the real service allows. */
    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        // The AdRequest is never read and nothing goes to a network; the ad unit id alone decides
        // between loaded ads and one failure.
        LoadAdError error = StandInAds.checkAdUnitId(adUnitId);
        if (error != null) {
            StandInAds.post(() -> adListener.onAdFailedToLoad(error));
            return;
        }
        int count = Math.max(1, Math.min(maxNumberOfAds, 5));
        for (int i = 0; i < count; i++) {
            NativeAd ad = new NativeAd(adUnitId, count > 1 ? i + 1 : 0,
                    nativeAdOptions == null ? NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN : nativeAdOptions.getMediaAspectRatio(),
                    adListener);
            StandInAds.post(() -> {
                if (onNativeAdLoadedListener != null) onNativeAdLoadedListener.onNativeAdLoaded(ad);
            });
        }
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
        private AdListener adListener = new AdListener() {};
        private NativeAdOptions nativeAdOptions;

        /**
         * The context is ignored, as no view or network is used.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            this.onNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            this.nativeAdOptions = nativeAdOptions;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
