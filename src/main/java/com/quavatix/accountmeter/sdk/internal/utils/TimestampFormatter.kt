/*
 * Renders a moment as local wall-clock text in the pattern year/month/day
 * hour:minute:second.millis and appends the default zone's UTC offset at that moment. format2 only
 * forwards to formatWithOffset.
 */
package com.quavatix.accountmeter.sdk.internal.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimestampFormatter {
    @JvmStatic
    fun format(date: Date): String = format2(date)

    fun format2(date: Date): String {
        return formatWithOffset(date)
    }

    @Synchronized
    fun formatWithOffset(date: Date): String {
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.US)

        // Get the default time zone
        val defaultTimeZone = Calendar.getInstance().timeZone
        // getOffset is taken at this exact instant, so the result includes any daylight-saving
        // shift in effect then.
        val offset = defaultTimeZone.getOffset(date.time)
        val sign = if (offset >= 0) "+" else "-"

        // Absolute value of the offset, in milliseconds
        val absoluteOffset = Math.abs(offset)
        // Example: an offset of -19800000 ms gives sign "-", hours 5 and minutes 330 % 60 = 30,
        // which is appended as " -05:30".
        val hours = absoluteOffset / (1000 * 60 * 60)
        val minutes = (absoluteOffset / (1000 * 60)) % 60

        // The time zone offset in the format " ±hh:mm"
        val timeOffset = String.format(Locale.US, " %s%02d:%02d", sign, hours, minutes)

        // Set the SimpleDateFormat timezone to the system's default
        format.timeZone = defaultTimeZone

        return format.format(date) + timeOffset
    }
}
