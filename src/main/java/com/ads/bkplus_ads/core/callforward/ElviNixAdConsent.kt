/*
 * Decides whether ads may be requested, using consent data kept in default shared preferences, and
 * runs the User Messaging Platform flow that gathers that consent. setupConsent asks for a consent
 * info update and then reports completion, reports that no form applies, or passes control to
 * loadForm. loadForm shows the form while consent is required and loads it again after each
 * dismissal. The caller learns results only through the BkPlusAdConsentCallback methods.
 * isCMPConsented reads the IAB TCF strings stored in the same preferences, plus this object's own
 * flag.
 */
package com.ads.bkplus_ads.core.callforward

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.ads.bkplus_ads.core.callback.BkPlusAdConsentCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

object ElviNixAdConsent {

    // Add your specific test device hashed id in ConsentDebugSettings !!!

    // Key constants
    const val prefNotUsingAdConsent = "ELVINIX_NotUsingAdConsent"

    // whether ads may be requested under the stored consent state
    fun isCMPConsented(context: Context?) : Boolean{
       // Any one check is enough. A null context returns true because checkNotUsingAdConsent
       // treats null as true, and a flag that was never written also reads as true.
       return checkShowAds(context) || checkShowPersonalizedAds(context) || checkNotUsingAdConsent(context)
    }

    fun setupConsent(callback : BkPlusAdConsentCallback) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(callback.activity())

        val params : ConsentRequestParameters
        // In debug mode the request forces the EEA geography and test mode so that the form
        // appears on a listed test device.
        if (callback.isDebug()){
            val debugSettings = ConsentDebugSettings.Builder(callback.activity())
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID").setForceTesting(true).build()
            params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(callback.isUnderAgeAd()).setConsentDebugSettings(debugSettings).build()
        } else {
            params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(callback.isUnderAgeAd()).build()
        }

        // Both lambdas run asynchronously; a request error goes to onFormError and nothing else is
        // called.
        consentInformation.requestConsentInfoUpdate(
            callback.activity(),
            params,
            {
                if (consentInformation.isConsentFormAvailable) {
                    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                        // Consent has been gathered.
                        callback.onFormComplete()
                        // Returning here skips loadForm, so a user who already gave consent sees
                        // no form.
                        return@requestConsentInfoUpdate
                    }
                    loadForm(consentInformation, callback)
                } else {
                    // all of consent form are not available to use this app
                    callback.onNotUsingAdConsent()
                }
            }, {
                // Handle the error
                callback.onFormError(it)
            })
    }

    private fun loadForm(
        consentInformation: ConsentInformation,
        callback: BkPlusAdConsentCallback
    ) {
        // Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
            callback.activity(), { form ->
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    form.show(callback.activity()) {
                        // This lambda runs on dismissal. Only an OBTAINED status clears the flag
                        // and calls onFormComplete. loadForm then runs either way, so a form
                        // closed without consent is shown again, while after OBTAINED the reload
                        // matches neither branch and does nothing.
                        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                            // App can start requesting ads.
                            // writing to shared preferences
                            val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences( callback.activity().applicationContext)
                            // Once the flag is false, isCMPConsented depends only on the TCF
                            // strings.
                            sharedPreferences.edit {
                                putBoolean(
                                    prefNotUsingAdConsent, false
                                ).apply()
                            }
                            callback.onFormComplete()
                        }
                        // Handle dismissal by reloading form.
                        loadForm(consentInformation, callback)
                    }
                } else if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED){
                    // all of consent form are not available to use this app
                    callback.onNotUsingAdConsent()
                }
            }, { loadAndShowError ->
                callback.onFormError(loadAndShowError)
            })
    }

    private fun checkNotUsingAdConsent(context: Context?):Boolean{
        // reading from shared preference
        return if (context == null) {
            // Without a context the app is treated as not using consent, so it never blocks ads.
            true
        } else PreferenceManager.getDefaultSharedPreferences(context.applicationContext).getBoolean(prefNotUsingAdConsent, true)
    }

    private fun checkShowAds(context: Context?):Boolean{
        if (context == null) {
            return false
        }

        // reading from shared preference
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        // A missing key becomes an empty string, which makes every hasAttribute check on it false.
        val purposeConsent = sharedPreferences.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = sharedPreferences.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLI = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLI = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        // Both vendor checks read position 755 of their strings.
        val hasGoogleVendorConsent = hasAttribute(vendorConsent, 755)
        val hasGoogleLI = hasAttribute(vendorLI, 755)

        // Purpose 1 needs explicit consent, while purposes 2, 7, 9 and 10 accept either consent or
        // legitimate interest.
        val hasConsentData = hasConsentFor(listOf(1), purposeConsent, hasGoogleVendorConsent)
        val hasLegitimateInterests = hasConsentOrLegitimateInterestFor(listOf(2, 7, 9, 10), purposeConsent, purposeLI, hasGoogleVendorConsent, hasGoogleLI)

        return hasConsentData && hasLegitimateInterests
    }

    private fun checkShowPersonalizedAds(context: Context?):Boolean{
        if (context == null) {
            return false
        }
        // reading from shared preference
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        val purposeConsent = sharedPreferences.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = sharedPreferences.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLI = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLI = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val hasGoogleVendorConsent = hasAttribute(vendorConsent, 755)
        val hasGoogleLI = hasAttribute(vendorLI, 755)

        // This differs from checkShowAds only by also needing consent for purposes 3 and 4, so any
        // state that passes this check also passes checkShowAds.
        val hasConsentData = hasConsentFor(listOf(1, 3, 4), purposeConsent, hasGoogleVendorConsent)
        val hasLegitimateInterests = hasConsentOrLegitimateInterestFor(listOf(2, 7, 9, 10), purposeConsent, purposeLI, hasGoogleVendorConsent, hasGoogleLI)

        return hasConsentData && hasLegitimateInterests
    }

    private fun hasAttribute(input: String, index: Int): Boolean {
        // Positions are 1-based. For "1011", index 3 reads input[2] = '1' and gives true; index 5
        // gives false because the length is 4. Strings shorter than the index never count as
        // consent.
        return input.length >= index && input[index - 1] == '1'
    }

    private fun hasConsentFor(
        indices: List<Int>,
        purposeConsent: String,
        hasVendorConsent: Boolean
    ): Boolean {
        val allPurposesAllowed = indices.all { index ->
            hasAttribute(purposeConsent, index)
        }
        return allPurposesAllowed && hasVendorConsent
    }

    private fun hasConsentOrLegitimateInterestFor(
        indices: List<Int>,
        purposeConsent: String,
        purposeLI: String,
        hasVendorConsent: Boolean,
        hasVendorLI: Boolean
    ): Boolean {
        // Legitimate interest for a purpose counts only together with vendor legitimate interest,
        // and consent only together with vendor consent. An empty list of indices yields true.
        val allPurposesAllowed = indices.all { index ->
            hasAttribute(purposeLI, index) && hasVendorLI || hasAttribute(purposeConsent, index) && hasVendorConsent
        }
        return allPurposesAllowed
    }
}
