/*
 * Keeps per-ad-unit counters in memory and writes them out as a CSV file. init reads the fields of
 * a given class and makes one report entry per field, keyed by the field name, with the value's
 * string as the unit id. The internal log methods then bump a counter on the first entry whose
 * unit id matches, and ignore unknown ids. export writes the raw counts and returns the file.
 * shareAdReport writes a dash for empty or zero cells and hands the file to a send chooser through
 * a FileProvider URI.
 */
package com.ads.bkplus_ads.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.PrintWriter

object AdReportManager {

    private val adReportMap = mutableMapOf<String, AdReport>()

    /**
     * Calling this again replaces entries that have the same field name, which resets their
     * counters to zero.
     */
    fun init(clazz: Class<*>) {
        clazz.fields.forEach { field ->
            val fieldName = field.name
            // A null field value becomes an empty unit id, so only a log call with an empty id
            // would match it.
            val fieldValue = field.get(null)?.toString() ?: ""

            adReportMap[fieldName] = AdReport(
                adName = fieldName,
                adUnitId = fieldValue
            )
        }
    }


    // ---------- LOG METHODS ----------

    internal fun logAdRequested(adUnitId: String?) {
        // If two entries share a unit id, only the first one met in map order is counted, and a
        // null id matches nothing.
        adReportMap.values
            .firstOrNull { it.adUnitId == adUnitId }
            ?.let {
                it.requestedTimes += 1
            }
    }

    internal fun logAdLoaded(adUnitId: String?) {
        adReportMap.values
            .firstOrNull { it.adUnitId == adUnitId }
            ?.let {
                it.successRequestedTime += 1
            }
    }

    internal fun logAdShown(adUnitId: String?) {
        adReportMap.values
            .firstOrNull { it.adUnitId == adUnitId }
            ?.let {
                it.showTimes += 1
            }
    }

    internal fun logAdClicked(adUnitId: String?) {
        adReportMap.values
            .firstOrNull { it.adUnitId == adUnitId }
            ?.let {
                it.clickTimes += 1
            }
    }

    // ---------- CSV EXPORT ----------

    fun export(context: Context?): File {
        if (context == null) {
            throw IllegalArgumentException("Context cannot be null")
        }
        // Falls back to internal storage when external app storage is unavailable, and each call
        // overwrites the same file name.
        val file = File(
            context.getExternalFilesDir(null) ?: context.filesDir,
            "ad_report.csv"
        )

        PrintWriter(file.bufferedWriter()).use { writer ->
            writer.println(
                "AD NAME, AD UNIT ID, REQUESTED TIMES, SUCCESS REQUESTED TIMES, SHOWN TIMES, CLICKED TIMES"
            )

            adReportMap.values.forEach { report ->
                writer.println(
                    "${report.adName}, ${report.adUnitId}, ${report.requestedTimes}, " +
                            "${report.successRequestedTime}, ${report.showTimes}, ${report.clickTimes}"
                )
            }
        }

        return file
    }

    /**
     * For example, "0" and "null" become "-", while "12" is kept as is.
     */
    private fun zeroLog(value: String?): String {
        if (value == null || value.isEmpty() || value == "0" || value == "null") {
            return "-"
        } else {
            return value
        }
    }

    /**
     * A count of 0 becomes "0" here and then "-" in the string overload.
     */
    private fun zeroLog(value: Int?): String {
        return zeroLog(value?.toString())
    }

    fun shareAdReport(context: Context?) {
        if (context == null) {
            return
        }
        val file = File(
            context.getExternalFilesDir(null) ?: context.filesDir,
            "ad_report.csv"
        )

        PrintWriter(file.bufferedWriter()).use { writer ->
            writer.println(
                "AD NAME, AD UNIT ID, REQUESTED TIMES, SUCCESS REQUESTED TIMES, SHOWN TIMES, CLICKED TIMES"
            )

            adReportMap.values.forEach { report ->
                writer.println(
                    "${zeroLog(report.adName)}, ${zeroLog(report.adUnitId)}, ${zeroLog(report.requestedTimes)}, " +
                            "${zeroLog(report.successRequestedTime)}, ${zeroLog(report.showTimes)}, ${zeroLog(report.clickTimes)}"
                )
            }
        }

        // The authority must match a provider declared in the app manifest, or getUriForFile
        // throws IllegalArgumentException.
        val uri: Uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.adbkplus.library.mylibrary.fileprovider",
            file
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/csv"
            putExtra(Intent.EXTRA_SUBJECT, "Ad Report")
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this flag the receiving app could not open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(Intent.createChooser(intent, "Share Ad Report"))
    }

    /**
     * The counters are vars so the log methods can update entries in place inside the map.
     */
    data class AdReport(
        val adName: String,
        val adUnitId: String,
        var requestedTimes: Int = 0,
        var successRequestedTime: Int = 0,
        var showTimes: Int = 0,
        var clickTimes: Int = 0
    )
}
