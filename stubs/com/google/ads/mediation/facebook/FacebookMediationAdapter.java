// Stand-in for the Google Mobile Ads SDK: only the members this project calls; no network.
package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/** Adapter for ads served through Meta Audience Network; only its class name is used. */
public final class FacebookMediationAdapter implements MediationExtrasReceiver {
}
