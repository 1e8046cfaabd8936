// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.nativead;

/**
 * Holds only the media aspect ratio; the SDK's builder also sets video and AdChoices options.
 */
public final class NativeAdOptions {
    public static final int NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_SQUARE = 4;

    private final int mediaAspectRatio;

    private NativeAdOptions(Builder builder) {
        mediaAspectRatio = builder.mediaAspectRatio;
    }

    public int getMediaAspectRatio() { return mediaAspectRatio; }

    public static final class Builder {
        private int mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
