/*
 * Turns ACTION_BATTERY_CHANGED extras into display-ready values and writes them into the
 * BatteryInfo holders; the power connected and disconnected branches do nothing. Temperature and
 * voltage are converted and range-checked, a missing technology gets a default, health and
 * charging status become localized strings, and capacity comes from getBatteryCapacity. Each
 * battery-changed broadcast overwrites all seven values together.
 */
package com.elvinix.android.core.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.util.Log
import com.calrifen.myapplication.R

class ChargeStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_BATTERY_CHANGED -> {
                // A missing level extra reads as 50.
                val batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 50)

                // The extra is in tenths of a degree Celsius, so 312 becomes 31.2.
                var temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f
                // check temperature;
                if (temperature > 50 || temperature < 0) {
                    // Readings outside 0 to 50 are replaced, so a raw 600 (60.0) is stored as
                    // 45.0.
                    temperature = 45.0f
                }

                val rawVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                var voltage = rawVoltage.toFloat()
                // values of 5 and above are taken as millivolts
                if (rawVoltage >= 5) {
                    // 4200 becomes 4.2; a raw 4 stays 4.0 and a missing extra stays 0.0.
                    voltage /= 1000.0f
                }

                var technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
                if (technology.isNullOrEmpty()) {
                    technology = "Li-ion"
                }
                // Cold and good map to good; dead, overheat and over-voltage map to danger;
                // unspecified failure has its own string; unknown, a missing extra (-1) and any
                // other code fall to normal.
                val health = when (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)) {
                    BatteryManager.BATTERY_HEALTH_COLD -> context.getString(R.string.good)
                    BatteryManager.BATTERY_HEALTH_DEAD -> context.getString(R.string.danger)
                    BatteryManager.BATTERY_HEALTH_GOOD -> context.getString(R.string.good)
                    BatteryManager.BATTERY_HEALTH_OVERHEAT -> context.getString(R.string.danger)
                    BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> context.getString(R.string.danger)
                    BatteryManager.BATTERY_HEALTH_UNKNOWN -> context.getString(R.string.normal)
                    BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> context.getString(R.string.unspecified_failure)
                    else -> context.getString(R.string.normal)
                }

                // toInt truncates the reflected value, so 3000.0 gives 3000mAh and a failed lookup
                // gives 0mAh.
                val batteryCapacity = "${getBatteryCapacity(context).toInt()}mAh"

                val chargingStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                // Only the status extra decides this: charging or full counts as plugged, while
                // discharging, not charging, unknown or a missing extra read as unplugged.
                val isPlugged =
                    chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING || chargingStatus == BatteryManager.BATTERY_STATUS_FULL
                val strChargingStatus = if (isPlugged) {
                    context.getString(R.string.is_plugged)
                } else {
                    context.getString(R.string.unplugged)
                }
                Log.d("ChargeStateReceiver:level", batteryLevel.toString())
                Log.d("ChargeStateReceiver:temperature", temperature.toString())
                Log.d("ChargeStateReceiver:voltage", voltage.toString())
                Log.d("ChargeStateReceiver:technology", technology)
                Log.d("ChargeStateReceiver:health", health)
                Log.d("ChargeStateReceiver:batteryCapacity", batteryCapacity)
                BatteryInfo.batteryPercent.value = batteryLevel
                BatteryInfo.batteryTemperature.value = temperature
                BatteryInfo.batteryVoltage.value = voltage
                BatteryInfo.batteryTechnology.value = technology
                BatteryInfo.batteryHealth.value = health
                BatteryInfo.batteryCapacity.value = batteryCapacity
                BatteryInfo.isPhoneCharging().value = strChargingStatus
            }
            Intent.ACTION_POWER_CONNECTED -> {

            }
            Intent.ACTION_POWER_DISCONNECTED -> {

            }
        }
    }


    /**
     * Builds the hidden PowerProfile class reflectively with the context and invokes its
     * getBatteryCapacity; any exception in lookup, construction, invocation or the Double cast is
     * printed and yields 0.0.
     */
    fun getBatteryCapacity(context: Context): Double {
        return try {
            val powerProfile: Any? = Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java)
                .newInstance(context)
            Class.forName("com.android.internal.os.PowerProfile")
                .getMethod("getBatteryCapacity").invoke(powerProfile) as Double
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }
}
