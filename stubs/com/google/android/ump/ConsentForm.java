// Stand-in for the Google User Messaging Platform (UMP) SDK: only the members this project calls; no network.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * The consent form. The stand-in user accepts all purposes and vendors: showing the form stores
 * the IAB TCF strings for that choice in the default SharedPreferences (as a real CMP does), sets
 * the status to OBTAINED, and then reports the dismissal on the main looper.
 */
public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private static final int PURPOSES = 11;
    private static final int VENDORS = 1000;

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener) {
        String purposes = ones(PURPOSES);
        String vendors = ones(VENDORS);
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposes)
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_VendorLegitimateInterests", vendors)
                .apply();
        consentInformation.save(ConsentInformation.ConsentStatus.OBTAINED, true);
        new Handler(Looper.getMainLooper()).post(() -> onConsentFormDismissedListener.onConsentFormDismissed(null));
    }

    private static String ones(int count) {
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) builder.append('1');
        return builder.toString();
    }
}
