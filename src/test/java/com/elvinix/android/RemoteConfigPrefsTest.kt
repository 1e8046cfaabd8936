/*
 * Checks how a remote-config fetch lands in BasePrefers and AdsContainer, and how BasePrefers
 * combines a stored ad flag with consent and the version switch. Each fetch test sets server
 * values, runs a fresh FirebaseRemoteConfig over a new AdsContainer and idles until it completes
 * before reading the prefs back.
 */
package com.elvinix.android

import androidx.preference.PreferenceManager
import com.ads.bkplus_ads.core.callforward.ElviNixAdConsent
import com.elvinix.android.ads.AdsContainer
import com.elvinix.android.common.BasePrefers
import com.elvinix.android.common.FirebaseRemoteConfig
import com.elvinix.android.model.Item
import com.elvinix.android.ultis.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Remote config into BasePrefers, and BasePrefers' own rules. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigPrefsTest : AppTestSupport() {

    /**
     * A getter, so each read goes to the current BasePrefers.prefsInstance.
     */
    private val prefs get() = BasePrefers.prefsInstance

    private fun fetch(): FirebaseRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig(AdsContainer())
        remoteConfig.fetchRemoteConfig()
        idle()
        return remoteConfig
    }

    @Test
    fun serverValuesReachPrefsAndAdsContainer() {
        serverValues(
            "inter_splash" to false, "native_home" to "no", "inter_cool_down" to 45,
            "app_version_force_update" to "2.0.0", "app_version_latest" to "2.1.0", "appopen_resume" to true,
        )
        val adsContainer = AdsContainer()
        val remoteConfig = FirebaseRemoteConfig(adsContainer)
        remoteConfig.fetchRemoteConfig()
        // The fetch completes only on the main looper: before idle() initAdsComplete is still
        // false.
        assertEquals(false, remoteConfig.initAdsComplete.value)
        idle()

        assertEquals(true, remoteConfig.initAdsComplete.value)
        assertFalse(prefs.inter_splash)
        assertFalse(prefs.native_home)
        // Keys the server leaves out keep the XML defaults.
        assertTrue(prefs.native_splash && prefs.inter_exit && prefs.off_ads_by_version)
        // inter_cool_down lands in the ads container as a Long, not in the prefs.
        assertEquals(45L, adsContainer.interCoolDownTime)
        assertEquals("2.0.0", prefs.app_version_force_update)
        assertEquals("2.1.0", prefs.app_version_latest)
        assertTrue(resumeAdsEnabled())
    }

    @Test
    fun offAdsByVersionIsStoredInvertedAndTurnsEveryAdOff() {
        serverValues("off_ads_by_version" to true)
        fetch()
        // A true server value is stored as false, and with the switch false every ad flag reads
        // false, resume ads included.
        assertFalse(prefs.off_ads_by_version)
        assertFalse(prefs.appopen_resume || prefs.inter_splash || prefs.native_language || prefs.reward_unlock)
        assertFalse(resumeAdsEnabled())
    }

    @Test
    fun resumeAdsFollowAppopenResume() {
        serverValues("appopen_resume" to false)
        fetch()
        assertFalse(resumeAdsEnabled())
        // A second fetch overwrites the first, so resume ads follow the latest server value.
        serverValues("appopen_resume" to true)
        fetch()
        assertTrue(resumeAdsEnabled())
    }

    @Test
    fun failedFetchLeavesPrefsButStillCompletes() {
        prefs.inter_home = false
        prefs.app_version_latest = "0.9"
        // Points the fetch at a server file that does not exist, so it fails.
        System.setProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.SERVER_FILE_PROPERTY, File(app.cacheDir, "missing").path)
        val remoteConfig = fetch()
        // A failed fetch still sets initAdsComplete and keeps earlier values: the raw
        // prefinter_home key still holds false and the latest version stays 0.9.
        assertEquals(true, remoteConfig.initAdsComplete.value)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("prefinter_home", true))
        assertEquals("0.9", prefs.app_version_latest)
    }

    @Test
    fun adFlagsNeedStoredFlagConsentAndVersionSwitch() {
        // An ad flag reads true only when its stored value, the version switch and consent all
        // allow it; turning off any one of them makes it read false.
        prefs.off_ads_by_version = true
        prefs.native_exit = true
        assertTrue(prefs.native_exit)
        prefs.native_exit = false
        assertFalse(prefs.native_exit)
        prefs.native_exit = true
        prefs.off_ads_by_version = false
        assertFalse(prefs.native_exit)
        prefs.off_ads_by_version = true
        // Consent withheld: the UMP form was answered without the purposes ads need.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean(ElviNixAdConsent.prefNotUsingAdConsent, false).putString("IABTCF_PurposeConsents", "0").commit()
        assertFalse(prefs.native_exit)
    }

    @Test
    fun localeAndFreeItemsAreStored() {
        // With no saved locale setLocale gives English; after fr is saved a new LocaleManager
        // applies French, and null clears the saved value.
        assertEquals("en", LocaleManager(app).setLocale(app).resources.configuration.locales[0].language)
        prefs.locale = "fr"
        assertEquals("fr", LocaleManager(app).setLocale(app).resources.configuration.locales[0].language)
        prefs.locale = null
        assertEquals(null, prefs.locale)

        // The free item list starts empty and round-trips items, one of them with a null second
        // field.
        assertEquals(emptyList<Item>(), prefs.listItemsFree)
        prefs.listItemsFree = arrayListOf(Item(1, "a.gif"), Item(2, null))
        assertEquals(listOf(Item(1, "a.gif"), Item(2, null)), prefs.listItemsFree)
    }
}
