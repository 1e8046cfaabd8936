// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.FullScreenAd;
import com.google.android.gms.ads.internal.StandInAds;

public class AppOpenAd extends FullScreenAd {
    AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * The context and request are ignored; the ad comes from the in-memory StandInAds, with no
     * network.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        StandInAds.load(adUnitId, loadCallback, AppOpenAd::new);
    }

    public void show(Activity activity) {
        present(activity, null, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
