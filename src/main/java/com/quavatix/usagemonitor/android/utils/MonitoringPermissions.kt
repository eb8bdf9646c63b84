/*
 * The state of the Android runtime permissions monitoring asks for
 * (UMSDK.getAndroidPermissionsForMonitoring). Denials are counted in MonitorToggle.store; after two
 * denials Android shows no more prompts.
 */
package com.quavatix.usagemonitor.android.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.settings.MonitorToggle

object MonitoringPermissions {
    /** Number of missing permissions at the last check. */
    var permissionStatus = 0

    private fun missing(context: Context) = UMSDK.getAndroidPermissionsForMonitoring()
        .filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

    fun checkPermissions(context: Context) = missing(context).size

    fun hasMissingPermissions(context: Context) = missing(context).isNotEmpty()

    fun hasAllPermissionsGranted(context: Context) = !hasMissingPermissions(context)

    fun hasBeenDenied(context: Context) = missing(context).any { MonitorToggle.store.getInteger(it) > 0 }

    fun canPrompt(context: Context) = missing(context).any { MonitorToggle.store.getInteger(it) < 2 }
}
