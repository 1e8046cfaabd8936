/*
 * Stores the app's settings and ad switches in the default shared preferences behind one
 * process-wide instance. initPrefs must run before prefsInstance, which otherwise throws. Each
 * property reads its key on every get and writes it through an edit block on every set, so the
 * object caches no values. Most ad properties combine their stored flag with the consent check and
 * off_ads_by_version, so a getter can return something other than what was last set. The free item
 * list is kept as a single JSON string through Gson.
 */
package com.elvinix.android.common

import android.content.Context

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.ads.bkplus_ads.core.callforward.ElviNixAdConsent
import com.elvinix.android.model.Item
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class BasePrefers(private val context: Context)  {

    companion object {

        /**
         * Volatile so that a thread which did not create the instance still sees it once another
         * thread has stored it.
         */
        @Volatile
        private var INSTANCE: BasePrefers? = null

        /**
         * Public in the companion so the locale key can be named without an instance.
         */
        val prefsLocale = "prefsLocale"

        /**
         * Returns the stored instance if there is one; otherwise it builds one under the
         * companion's lock and keeps it. The instance holds the given context for as long as it
         * lives, because every consent-gated ad getter passes that context to the consent check.
         */
        fun initPrefs(context: Context): BasePrefers {
            return INSTANCE ?: synchronized(this) {
                BasePrefers(context).also { INSTANCE = it }
            }
        }

        /**
         * Throws IllegalStateException until initPrefs has run, so initPrefs must be called first.
         */
        val prefsInstance: BasePrefers
            get() = INSTANCE
                ?: throw IllegalStateException("GoPreferences not initialized!")
    }

    /**
     * These keys end in a fixed suffix. Changing the suffix leaves earlier stored values under the
     * old key, so reads fall back to the defaults.
     */
    private val prefsNewUser = "prefsNewUser1.0.8"
    private val prefsOnBoard = "prefsOnBoard1.0.8"
    private val prefsWelcome = "prefsWelcome1.0.8"
    private val prefsTimer = "prefsTimer"
    private val prefsFirstLanguage = "firstLanguage"
    private val prefsBanner = "prefsBanner"
    private val prefsInterSplash = "prefsInterSplash"
    private val prefsNativeLanguage = "prefsNativeLanguage"
    private val prefsNativeWelcome = "prefsNativeWelcome"
    private val prefsNativeHome = "prefsNativeHome"
    private val prefsNativeOnboard = "prefsNativeOnboard"
    private val prefsInterOnboard = "prefsInterOnboard"
    private val prefsOpenResume = "prefsOpenResume"
    private val prefsListThemeFreeHome = "prefsListThemeFreeHome"
    private val prefsWallPaperScale = "prefsWallPaperScale"
    private val prefsHeightOffset = "prefsHeightOffset"
    private val prefsHeightOffsetScale = "prefsHeightOffsetScale"

    /**
     * Every property shares this one preferences file. Keys built by getPrefName all begin with
     * pref.
     */
    private val mPrefs =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Falls back to "1.0.8" when nothing is stored under the key. Setting null removes the key, so
     * the next read returns that default again.
     */
    var app_version_force_update: String?
        get() = mPrefs.getString(getPrefName("app_version_force_update"), "1.0.8")
        set(value) {
            // The core-ktx edit block applies asynchronously. The in-memory value is still visible
            // to the very next read.
            mPrefs.edit {
                putString(getPrefName("app_version_force_update"), value)
            }
        }

    var app_version_latest: String?
        get() = mPrefs.getString(getPrefName("app_version_latest"), "1.0.8")
        set(value) {
            mPrefs.edit {
                putString(getPrefName("app_version_latest"), value)
            }
        }

    /**
     * The stored key is built from "isSetFirstWallpaper", not from the property name. Keep that
     * key unchanged, or values already saved will no longer be found.
     */
    var isRateWhenSetFirstWallpaper: Boolean
        get() = mPrefs.getBoolean(getPrefName("isSetFirstWallpaper"), false)
        set(value) {
            mPrefs.edit {
                putBoolean(getPrefName("isSetFirstWallpaper"), value)
            }
        }

    var isRateWhenSeenThreeWallpaper: Boolean
        get() = mPrefs.getBoolean(getPrefName("isSeenThreeWallpaper"), false)
        set(value) {
            mPrefs.edit {
                putBoolean(getPrefName("isSeenThreeWallpaper"), value)
            }
        }

    /**
     * Defaults to true, so a fresh install counts as a new user until false is written.
     */
    var newUser: Boolean
        get() = mPrefs.getBoolean(prefsNewUser, true)
        set(isNew) {
            mPrefs.edit {
                putBoolean(prefsNewUser, isNew)
            }
        }

    var doneOnboard: Boolean
        get() = mPrefs.getBoolean(prefsOnBoard, false)
        set(value) {
            mPrefs.edit { putBoolean(prefsOnBoard, value) }
        }

    var doneWelcome: Boolean
        get() = mPrefs.getBoolean(prefsWelcome, false)
        set(value) {
            mPrefs.edit { putBoolean(prefsWelcome, value) }
        }

    /**
     * Null when no locale has been chosen. Writing null removes the key.
     */
    var locale: String?
        get() = mPrefs.getString(prefsLocale, null)
        set(value) {
            mPrefs.edit { putString(prefsLocale, value) }
        }

    /**
     * Defaults to 1, while the two height offsets below default to 0.
     */
    var wallPaperScale: Float
        get() = mPrefs.getFloat(prefsWallPaperScale, 1F)
        set(value) {
            mPrefs.edit { putFloat(prefsWallPaperScale, value) }
        }

    var heightOffsetScale: Float
        get() = mPrefs.getFloat(prefsHeightOffsetScale, 0F)
        set(value) {
            mPrefs.edit { putFloat(prefsHeightOffsetScale, value) }
        }

    var heightOffset: Float
        get() = mPrefs.getFloat(prefsHeightOffset, 0F)
        set(value) {
            mPrefs.edit { putFloat(prefsHeightOffset, value) }
        }


    /**
     * Prefixes the name; for example, "inter_home" becomes "prefinter_home".
     */
    private fun getPrefName(name: String): String {
        return "pref$name"
    }

    /**
     * Reads true only when the stored flag (default true), CMP consent and off_ads_by_version all
     * hold. For example, with the flag stored true and consent given but off_ads_by_version false,
     * it reads false. The setter writes only the stored flag. The same pattern repeats in every ad
     * property below except off_ads_by_version.
     */
    var appopen_resume: Boolean
        get() = mPrefs.getBoolean(getPrefName("appopen_resume"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("appopen_resume"), value) }
        }

    var inter_splash: Boolean
        get() = mPrefs.getBoolean(getPrefName("inter_splash"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("inter_splash"), value) }
        }

    var ad_open_app: Boolean
        get() = mPrefs.getBoolean(getPrefName("ad_open_app"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("ad_open_app"), value) }
        }

    var native_language: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_language"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_language"), value) }
        }

    var native_onboarding: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_onboarding"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_onboarding"), value) }
        }

    var native_home: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_home"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_home"), value) }
        }

    var banner_home: Boolean
        get() = mPrefs.getBoolean(getPrefName("banner_home"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("banner_home"), value) }
        }

    var inter_home: Boolean
        get() = mPrefs.getBoolean(getPrefName("inter_home"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("inter_home"), value) }
        }

    var inter_silly_smile: Boolean
        get() = mPrefs.getBoolean(getPrefName("inter_silly_smile"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("inter_silly_smile"), value) }
        }

    var native_silly_smile: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_silly_smile"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_silly_smile"), value) }
        }

    var inter_4k_wallpaper: Boolean
        get() = mPrefs.getBoolean(getPrefName("inter_4k_wallpaper"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("inter_4k_wallpaper"), value) }
        }

    var native_4k_wallpaper: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_4k_wallpaper"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_4k_wallpaper"), value) }
        }

    var inter_double_wallpaper: Boolean
        get() = mPrefs.getBoolean(getPrefName("inter_double_wallpaper"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("inter_double_wallpaper"), value) }
        }

    var native_double_wallpaper: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_double_wallpaper"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_double_wallpaper"), value) }
        }

    var native_success: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_success"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_success"), value) }
        }

    var reward_unlock: Boolean
        get() = mPrefs.getBoolean(getPrefName("reward_unlock"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("reward_unlock"), value) }
        }

    /**
     * Defaults to false. Every consent-gated ad getter ANDs it in, so each of them reads false
     * until true is stored here. It is the only ad flag in this class that the consent check does
     * not gate.
     */
    var off_ads_by_version: Boolean
        get() = mPrefs.getBoolean(getPrefName("off_ads_by_version"), false)
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("off_ads_by_version"), value) }
        }

    var native_full_screen_onboard: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_full_screen_onboard"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_full_screen_onboard"), value) }
        }

    var native_apply_wallpaper: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_apply_wallpaper"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_apply_wallpaper"), value) }
        }

    var native_splash: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_splash"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_splash"), value) }
        }

    var native_exit: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_exit"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_exit"), value) }
        }

    var inter_exit: Boolean
        get() = mPrefs.getBoolean(getPrefName("inter_exit"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("inter_exit"), value) }
        }

    var native_onboarding_1: Boolean
        get() = mPrefs.getBoolean(getPrefName("native_onboarding_1"), true) && ElviNixAdConsent.isCMPConsented(context) && off_ads_by_version
        set(value) {
            mPrefs.edit { putBoolean(getPrefName("native_onboarding_1"), value) }
        }

    /**
     * Defaults to false until true is written.
     */
    var firstLanguage: Boolean
        get() = mPrefs.getBoolean(prefsFirstLanguage, false)
        set(value) {
            mPrefs.edit { putBoolean(prefsFirstLanguage, value) }
        }

    /**
     * Stored as one JSON string. When the key is absent, the default is the JSON of an empty list,
     * so the getter yields an empty list. The TypeToken keeps Item as the element type for Gson.
     * Each get builds a fresh list, so changing it in place stores nothing; assign the whole list
     * back to save it.
     */
    var listItemsFree: ArrayList<Item>
        get() = Gson().fromJson(
            mPrefs.getString(prefsListThemeFreeHome, Gson().toJson(ArrayList<Item>())),
            object : TypeToken<ArrayList<Item>>() {}.type
        )
        set(value) {
            // Serializes the whole list and replaces the previous string.
            mPrefs.edit {
                putString(prefsListThemeFreeHome, Gson().toJson(value))
                    .apply()
            }
        }


}
