/*
 * Stores a dark-mode flag and a username in a Preferences DataStore and exposes each one as a
 * Flow. Collectors of isDarkMode or username get a new value whenever saveDarkMode or saveUsername
 * commits an edit, and a missing key falls back to a default.
 */
package com.elvinix.android.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DataStoreRepository @Inject constructor(private val dataStore: DataStore<Preferences>){
    companion object {
        val DARK_MODE_KEY = booleanPreferencesKey("dark_mode")
        val USERNAME_KEY = stringPreferencesKey("username")
    }

    /**
     * Emits false until a value has been saved.
     */
    val isDarkMode: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[DARK_MODE_KEY] ?: false
    }

    /**
     * Emits "Guest" while no username has been stored.
     */
    val username: Flow<String> = dataStore.data.map { preferences ->
        preferences[USERNAME_KEY] ?: "Guest"
    }

    suspend fun saveDarkMode(isDarkMode: Boolean) {
        dataStore.edit { preferences ->
            preferences[DARK_MODE_KEY] = isDarkMode
        }
    }

    suspend fun saveUsername(username: String) {
        dataStore.edit { preferences ->
            preferences[USERNAME_KEY] = username
        }
    }
}
