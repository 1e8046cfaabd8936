/*
 * Hilt providers for the data layer: the app's Preferences DataStore and the catalogue ApiService.
 */
package com.elvinix.android.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.elvinix.android.api.ApiService
import com.elvinix.android.api.BaseResponseCallAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object DataModule {
    /**
     * The catalogue's base URL is a setting: the system property `elvinix.api.base_url` (for
     * example `-Delvinix.api.base_url=http://localhost:8080/`) overrides [DEFAULT_BASE_URL], a
     * server on this machine. It must end in '/'.
     */
    const val BASE_URL_PROPERTY = "elvinix.api.base_url"
    const val DEFAULT_BASE_URL = "http://localhost:8080/"

    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("app_data") }

    @Provides
    @Singleton
    fun provideApiService(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrl())
        .addCallAdapterFactory(BaseResponseCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
