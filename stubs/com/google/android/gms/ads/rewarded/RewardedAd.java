// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.FullScreenAd;
import com.google.android.gms.ads.internal.StandInAds;
import com.google.android.gms.ads.internal.StandInReward;

public class RewardedAd extends FullScreenAd {
    RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        StandInAds.load(adUnitId, loadCallback, RewardedAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        // Passes a fixed one-unit "reward", unlike the SDK, which uses the unit's configured
        // reward.
        present(activity, onUserEarnedRewardListener, StandInReward.INSTANCE);
    }
}
