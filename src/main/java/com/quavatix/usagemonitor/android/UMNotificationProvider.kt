/*
 * What the host app supplies for the SDK's notifications: the running notification of LocalService
 * and a show/cancel pair for each prompt.
 */
package com.quavatix.usagemonitor.android

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

interface UMNotificationProvider {
    fun getServiceRunningNotification(context: Context): Notification
    fun getServiceRunningNotificationId(): Int
    fun showVPNPermissionNotification(context: Context, permissionIntent: PendingIntent)
    fun showInstallCertificateNotification(context: Context, installationIntent: PendingIntent)
    fun cancelVPNPermissionNotification(context: Context)
    fun showVpnFatalErrorNotification(context: Context)
    fun cancelVpnFatalErrorNotification(context: Context)
    fun showUsageStatsPermissionNotification(context: Context)
    fun cancelUsageStatsPermissionNotification(context: Context)
    fun showAccessibilityPermissionNotification(context: Context)
    fun cancelAccessibilityPermissionNotification(context: Context)
    fun showAndroidPermissionsNotification(context: Context)
    fun cancelAndroidPermissionsNotification(context: Context)
    fun cancelInstallCertificateNotification(context: Context)
    fun showReportInstalledAppsPermissionNotification(context: Context)
    fun cancelReportInstalledAppsPermissionNotification(context: Context)
    fun showPleaseOpenAppNotification(context: Context)
    fun cancelPleaseOpenAppNotification(context: Context)
    fun showAutoStartNotification(context: Context)
    fun cancelAutoStartNotification(context: Context)
    fun showBackgroundPowerUsageNotification(context: Context)
    fun cancelBackgroundPowerUsageNotification(context: Context)
    fun showBatteryOptimisationNotification(context: Context)
    fun cancelBatteryOptimisationNotification(context: Context)
    fun showLockOnRecentsNotification(context: Context)
    fun cancelLockOnRecentsNotification(context: Context)
}
