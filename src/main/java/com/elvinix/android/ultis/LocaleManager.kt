/*
 * Builds a context whose resources use the language tag saved in default shared preferences.
 */
package com.elvinix.android.ultis

import android.content.Context
import android.content.res.Configuration
import androidx.preference.PreferenceManager
import com.elvinix.android.common.BasePrefers
import java.util.Locale

/**
 * Applies the locale stored under BasePrefers.prefsLocale ("en" when none) to a context.
 */
class LocaleManager(context: Context) {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    fun setLocale(context: Context): Context {
        val locale = Locale.forLanguageTag(prefs.getString(BasePrefers.prefsLocale, "en") ?: "en")
        // setDefault changes the locale for the whole process, not just for the returned context.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // The passed context is left unchanged, so callers must use the returned one.
        return context.createConfigurationContext(configuration)
    }
}
