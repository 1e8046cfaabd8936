/*
 * Polls the current Wi-Fi connection info on the main thread and publishes each non-null reading
 * through a LiveData that observers watch. registerNetworkCallback starts the polling loop at most
 * once, and dBmToPercent turns a signal level into a 0 to 100 percentage.
 */
package com.elvinix.android.core.network

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Singleton
class WifiAccessManager @Inject constructor(@ApplicationContext private val context: Context) {

    val liveData: MutableLiveData<WifiInfo> = MutableLiveData()
    private var wifiManager: WifiManager? = null
    private var wifiInfo: WifiInfo? = null

    /**
     * Set only after the coroutine is launched and never cleared, so every later call to
     * registerNetworkCallback shows a toast and returns without starting a second loop.
     */
    private var isRunning = false
    private var job: Job? = null

    fun registerNetworkCallback() {
        if (isRunning) {
            Toast.makeText(context, "registerNetworkCallback is Running", Toast.LENGTH_SHORT).show()
            return
        }
        // Polls the current Wi-Fi connection every 5 seconds and publishes it
        job = CoroutineScope(Dispatchers.Main).launch {
            // The delay comes before the read, so the first value is posted about 5 seconds after
            // registration.
            repeat(Integer.MAX_VALUE) {
                delay(5000)
                wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                wifiInfo = wifiManager?.connectionInfo
                wifiInfo?.let { liveData.postValue(it) }
            }

        }
        isRunning = true

    }

    /**
     * Linear between -100 and -50 dBm, clamped outside that range; for example, -75 gives 2 * (-75
     * + 100) = 50, and -40 gives 100.
     */
    fun dBmToPercent(dBm: Int): Int {
        return when {
            dBm <= -100 -> 0
            dBm >= -50 -> 100
            else -> 2 * (dBm + 100)
        }
    }

}
