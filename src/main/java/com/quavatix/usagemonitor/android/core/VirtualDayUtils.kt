/*
 * The virtual day of a virtual time: its anchor is the local midnight that starts that day.
 */
package com.quavatix.usagemonitor.android.core

import java.util.Calendar

object VirtualDayUtils {
    fun calculateVirtualDayAnchor(virtualTime: Long): Long = Calendar.getInstance().apply {
        timeInMillis = virtualTime
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
