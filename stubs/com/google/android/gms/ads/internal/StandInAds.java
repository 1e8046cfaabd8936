// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import java.util.regex.Pattern;

/**
 * Shared rules of the stand-in ad service. An ad unit id of the form
 * "ca-app-pub-&lt;publisher digits&gt;/&lt;slot digits&gt;" is served; an empty or malformed id
 * fails with ERROR_CODE_INVALID_REQUEST. Every answer is posted on the main looper.
 */
public final class StandInAds {
    public static final String DOMAIN = "com.google.android.gms.ads";
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_AD_REUSED = 1;
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    private StandInAds() {}

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Null when the id can be served, else the load error for it. */
    public static LoadAdError checkAdUnitId(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: ad unit id is empty", DOMAIN, null, null);
        }
        if (!AD_UNIT_ID.matcher(adUnitId).matches()) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: invalid ad unit id " + adUnitId, DOMAIN, null, null);
        }
        return null;
    }

    /** Loads a full-screen ad: the ad for a served id, else the load error, on the main looper. */
    public static <T> void load(String adUnitId, AdLoadCallback<T> callback, AdFactory<T> factory) {
        LoadAdError error = checkAdUnitId(adUnitId);
        post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(factory.create(adUnitId));
            }
        });
    }

    public interface AdFactory<T> {
        T create(String adUnitId);
    }

    public static ResponseInfo responseInfo() {
        return new ResponseInfo(AdMobAdapter.class.getName());
    }

    /** A stable, non-negative number derived from the ad unit id. */
    public static int seed(String adUnitId) {
        return Math.floorMod(adUnitId.hashCode(), 1_000_000);
    }

    /** The estimated revenue of one impression of this ad unit: 1,000 to 10,999 micros of USD. */
    public static AdValue adValue(String adUnitId) {
        return new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", 1_000L + seed(adUnitId) % 10_000);
    }
}
