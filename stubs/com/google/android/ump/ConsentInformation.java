// Stand-in for the Google User Messaging Platform (UMP) SDK: only the members this project calls; no network.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent state of this app, kept in the app's SharedPreferences. An update needs a connection
 * (else INTERNET_ERROR). The stand-in device is outside the EEA, so consent is NOT_REQUIRED and no
 * form is available, unless debug settings force the EEA geography: then consent is REQUIRED and a
 * form is available (also after consent is OBTAINED, to change the choice). Answers come on the main looper.
 */
public final class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {}
    }

    private static final String PREFS = "com.google.android.ump.standin";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_FORM_AVAILABLE = "form_available";

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        Handler main = new Handler(Looper.getMainLooper());
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            main.post(() -> onFailure.onConsentInfoUpdateFailure(
                    new FormError(FormError.ErrorCode.INTERNET_ERROR, "No internet connection.")));
            return;
        }
        ConsentDebugSettings debug = params.getConsentDebugSettings();
        boolean eea = debug != null && debug.effectiveGeography() == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        if (!eea) {
            save(ConsentStatus.NOT_REQUIRED, false);
        } else {
            save(getConsentStatus() == ConsentStatus.OBTAINED ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED, true);
        }
        main.post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return prefs().getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        return prefs().getBoolean(KEY_FORM_AVAILABLE, false);
    }

    void save(int status, boolean formAvailable) {
        prefs().edit().putInt(KEY_STATUS, status).putBoolean(KEY_FORM_AVAILABLE, formAvailable).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
