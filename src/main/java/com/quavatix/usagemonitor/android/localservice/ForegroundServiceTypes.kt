/*
 * Works out which foreground service types LocalService may use right now. manifestServiceTypes
 * reads the types declared for LocalService once, when the object is first used.
 * getAllowedForegroundTypes keeps only those declared types whose permissions are granted at this
 * API level. LocalServiceLauncher stores the result in LocalService.foregroundServiceTypes before
 * each start.
 */
package com.quavatix.usagemonitor.android.localservice

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.quavatix.usagemonitor.android.init.ContextProvider

object ForegroundServiceTypes {
    /**
     * Read once, when the object is initialized, from the package manager's entry for
     * LocalService; it is always 0 below API 29.
     */
    val manifestServiceTypes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val applicationContext = ContextProvider.getApplicationContext()
        val serviceComponent = ComponentName(applicationContext, LocalService::class.java)
        val serviceInfo = applicationContext.packageManager.getServiceInfo(serviceComponent, PackageManager.GET_SERVICES)
        serviceInfo.foregroundServiceType
    } else {
        0
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Builds a bit mask with OR and returns 0 below API 29 or when nothing declared is permitted.
     * For example, suppose the manifest declares location and dataSync on API 34, with
     * FOREGROUND_SERVICE_DATA_SYNC granted but no location permission. The result is then only
     * FOREGROUND_SERVICE_TYPE_DATA_SYNC.
     */
    fun getAllowedForegroundTypes(context: Context): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 0
        }

        var allowedForegroundTypes = 0

        if ((manifestServiceTypes and ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION) > 0) {
            // Location needs coarse or fine location permission, plus FOREGROUND_SERVICE_LOCATION
            // on API 34 and later.
            if (
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || hasPermission(context, Manifest.permission.FOREGROUND_SERVICE_LOCATION)) &&
                (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) || hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION))) {
                allowedForegroundTypes = allowedForegroundTypes or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            }
        }

        // Microphone is checked only from API 30. It needs RECORD_AUDIO, plus
        // FOREGROUND_SERVICE_MICROPHONE on API 34 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (manifestServiceTypes and ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE) > 0) {
            if (
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || hasPermission(context, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)) &&
                hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                allowedForegroundTypes = allowedForegroundTypes or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            }
        }

        if ((manifestServiceTypes and ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC) > 0) {
            // Data sync needs no runtime permission, only FOREGROUND_SERVICE_DATA_SYNC on API 34
            // and later.
            if (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                hasPermission(context, Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC)) {
                allowedForegroundTypes = allowedForegroundTypes or ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            }
        }

        // Special use is considered only on API 34 and later and needs only
        // FOREGROUND_SERVICE_SPECIAL_USE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && (manifestServiceTypes and ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE) > 0) {
            if (hasPermission(context, Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE)) {
                allowedForegroundTypes = allowedForegroundTypes or ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            }
        }

        return allowedForegroundTypes
    }
}
