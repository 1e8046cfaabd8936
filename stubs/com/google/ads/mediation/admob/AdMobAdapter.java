// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/** Adapter for ads served by AdMob itself; only its class name is used. */
public final class AdMobAdapter implements MediationExtrasReceiver {
}
