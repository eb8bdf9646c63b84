/*
 * The app's date formats. AppLocaleHelper rebuilds them for the current locale; until then they
 * hold the default patterns. Callers reach the same formats under several names (also as
 * dates.DateFormats, datetime.DateFormats and common.UsageTrackingDateFormat): the display date,
 * the server's "yyyy-MM-dd HH:mm:ss" form and its minute and millisecond variants.
 */
package com.branelin.usagetracking.util

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    @JvmField var dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
    @JvmField var shortDateFormat = SimpleDateFormat("MM/dd", Locale.US)
    @JvmField var dateTimeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
    @JvmField var dateMinuteFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)
    @JvmField var isoDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    @JvmField var isoDateMinuteFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    @JvmField var isoDateTimeMillisFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    @JvmField var customFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
    @JvmField var decimalFormat = DecimalFormat("#,###")

    val DATE_DAY_TIME_W_SEC_MS get() = isoDateTimeMillisFormat
    val DATE_DAY_TIME_WO_SEC get() = isoDateMinuteFormat
    val DATE_DAY_TIME_WO_SEC_OUT get() = dateMinuteFormat

    fun getDateFormat() = dateFormat
    fun displayFormat() = dateFormat
    fun dateTimeFormat() = dateTimeFormat
    fun parseFormat() = isoDateTimeFormat

    /** Epoch milliseconds of a server date-time, 0 when it is empty or malformed. */
    fun parseDateTime(text: String?): Long =
        runCatching { isoDateTimeFormat.parse(text!!)!!.time }.getOrDefault(0L)

    fun parseTimestamp(text: String?): Long = parseDateTime(text)
}
