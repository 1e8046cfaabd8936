package com.elvinix.android.ultis

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Connectivity as LiveData: true while a default network is up. The current state is posted as
 * soon as an observer becomes active, so an offline start is reported too.
 */
class NetworkState @Inject constructor(@ApplicationContext context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActive() {
        super.onActive()
        postValue(connectivityManager.activeNetworkInfo?.isConnected == true)
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
