// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.rewarded.RewardItem;

/** The reward the stand-in's rewarded ad units grant: one unit of type "reward". */
public final class StandInReward implements RewardItem {
    public static final StandInReward INSTANCE = new StandInReward();

    private StandInReward() {}

    @Override
    public int getAmount() { return 1; }

    @Override
    public String getType() { return "reward"; }

    @Override
    public String toString() { return "RewardItem(amount=1, type=reward)"; }
}
