/*
 * The latest battery readings, written by ChargeStateReceiver on the main thread and observed by
 * the battery screen.
 */
package com.elvinix.android.core.battery

import androidx.lifecycle.MutableLiveData

object BatteryInfo {
    val batteryPercent = MutableLiveData<Int>()
    val batteryTemperature = MutableLiveData<Float>()
    val batteryVoltage = MutableLiveData<Float>()
    val batteryTechnology = MutableLiveData<String>()
    val batteryHealth = MutableLiveData<String>()
    val batteryCapacity = MutableLiveData<String>()
    private val phoneCharging = MutableLiveData<String>()

    /** The charging text: is_plugged or unplugged. */
    fun isPhoneCharging(): MutableLiveData<String> = phoneCharging
}
