// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.android.gms.ads.mediation;

/** Marker for adapter classes that take network extras. */
public interface MediationExtrasReceiver {
}
