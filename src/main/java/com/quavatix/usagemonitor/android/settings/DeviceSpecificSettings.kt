/*
 * Device-dependent switches: a pattern setting (a regular expression) turns a behaviour on for the
 * devices whose "manufacturer model" it matches.
 */
package com.quavatix.usagemonitor.android.settings

import android.os.Build

object DeviceSpecificSettings {
    fun matchesDevice(patternKey: String): Boolean {
        val pattern = PassiveSettings.getString(patternKey)
        if (pattern.isNullOrEmpty()) return false
        return try {
            Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn("${Build.MANUFACTURER} ${Build.MODEL}")
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    fun showSwipeAwayWarningEnabled() = matchesDevice("androidShowSwipeAwayWarningPattern")
}
