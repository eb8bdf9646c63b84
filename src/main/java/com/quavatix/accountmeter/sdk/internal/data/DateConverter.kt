/*
 * Room type converter: Dates are stored as epoch milliseconds.
 */
package com.quavatix.accountmeter.sdk.internal.data

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    companion object {
        @JvmStatic @TypeConverter
        fun toTimestamp(date: Date?): Long? = date?.time

        @JvmStatic @TypeConverter
        fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }
    }
}
