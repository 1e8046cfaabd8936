/*
 * Registers ChargeStateReceiver at run time for the three actions its onReceive handles;
 * ACTION_BATTERY_CHANGED is only delivered to receivers registered this way, and being sticky it
 * fills BatteryInfo at once. Called from BaseApplication.onCreate.
 */
package com.elvinix.android.core.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

fun registerChargeStateReceiver(context: Context): ChargeStateReceiver {
    val receiver = ChargeStateReceiver()
    val filter = IntentFilter().apply {
        addAction(Intent.ACTION_BATTERY_CHANGED)
        addAction(Intent.ACTION_POWER_CONNECTED)
        addAction(Intent.ACTION_POWER_DISCONNECTED)
    }
    context.registerReceiver(receiver, filter)
    return receiver
}
