// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.FullScreenAd;
import com.google.android.gms.ads.internal.StandInAds;
import com.google.android.gms.ads.internal.StandInReward;

public class RewardedInterstitialAd extends FullScreenAd {
    RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        // Ignores context and request; unlike the SDK, any id shaped like ca-app-pub-digits/digits
        // loads without network.
        StandInAds.load(adUnitId, loadCallback, RewardedInterstitialAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        present(activity, onUserEarnedRewardListener, StandInReward.INSTANCE);
    }
}
