// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.internal;

import android.app.Activity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * What the stand-in's interstitial, app open, rewarded and rewarded interstitial ads share. A show
 * posts, in this order on the main looper: shown, impression (with the paid event), the reward
 * (rewarded formats), dismissed. Each ad shows once; a second show, or a show on a finishing
 * activity, fails to show. Callbacks are read when each event fires.
 */
public abstract class FullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = StandInAds.responseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener, RewardItem reward) {
        final AdError error;
        if (shown) {
            error = new AdError(StandInAds.ERROR_CODE_AD_REUSED, "The ad has already been shown.", StandInAds.DOMAIN);
        } else if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            error = new AdError(StandInAds.ERROR_CODE_APP_NOT_FOREGROUND, "The activity is not in the foreground.", StandInAds.DOMAIN);
        } else {
            error = null;
        }
        if (error != null) {
            StandInAds.post(() -> {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdFailedToShowFullScreenContent(error);
            });
            return;
        }
        shown = true;
        StandInAds.post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        });
        StandInAds.post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(StandInAds.adValue(adUnitId));
        });
        if (rewardListener != null) {
            StandInAds.post(() -> rewardListener.onUserEarnedReward(reward));
        }
        StandInAds.post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
