/*
 * Supplies every notification the usage-monitor SDK asks the app to show, by implementing
 * UMNotificationProvider and handing construction and posting to NotificationHelper. Each show
 * method pairs a fixed notification ID with string resources and a tap target. Its cancel method
 * removes that same ID, so the two must keep using one constant. Apart from the service
 * notification and the SDK-supplied VPN and older certificate intents, tap targets come from
 * createActivityIntent, which opens MainActivity with an action string naming the prompt.
 */
package com.branelin.usagetracking.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.branelin.usagetracking.MainActivity
import com.branelin.usagetracking.R
import com.quavatix.usagemonitor.android.UMNotificationProvider

class NotificationProviderImpl : UMNotificationProvider {
    /**
     * Only builds the notification; it is not posted here, and its ID is reported separately by
     * getServiceRunningNotificationId. It is marked ongoing and, when tapped, opens MainActivity
     * with no action set.
     */
    override fun getServiceRunningNotification(context: Context): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationHelper.ensureChannel(context)

        val intent = Intent(context, MainActivity::class.java)
        // Android 12 (S) and later reject a PendingIntent without an explicit mutability flag, so
        // FLAG_IMMUTABLE is added. Request code 0 and an action-less intent make repeated calls
        // match the same PendingIntent.
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context,
                    0,
                    intent, PendingIntent.FLAG_IMMUTABLE,
                )
            } else {
                // Below Android 12 no mutability flag is required, so 0 is passed.
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    0,
                )
            }

        // Passing null for the icon makes buildNotification fall back to the default small icon.
        return NotificationHelper.buildNotification(
            context,
            context.getString(R.string.umsdk_notification_title),
            context.getString(R.string.umsdk_notification_desc),
            pendingIntent,
            true,
            null
        )
    }

    /**
     * Must stay distinct from the IDs used elsewhere in this class (2 to 13), since posting under
     * a shared ID would replace the other notification.
     */
    override fun getServiceRunningNotificationId() = 1

    /**
     * The tap target is the PendingIntent handed in by the SDK, used unchanged; ID 3 is what
     * cancelVPNPermissionNotification removes.
     */
    override fun showVPNPermissionNotification(context: Context, permissionIntent: PendingIntent) {
        NotificationHelper.notify(
            context,
            3,
            NotificationHelper.buildNotification(
                context,
                context.getResources().getString(R.string.umsdk_vpn_permission_notification_title),
                context.getResources().getString(R.string.umsdk_vpn_permission_notification_text),
                permissionIntent,
                false,
                null
            ),
        )
    }

    override fun cancelVPNPermissionNotification(context: Context) {
        NotificationHelper.cancelNotification(context, 3)
    }

    /**
     * No content intent is passed, so this notification only informs; ID 4 pairs with
     * cancelVpnFatalErrorNotification.
     */
    override fun showVpnFatalErrorNotification(context: Context) {
        NotificationHelper.notify(
            context,
            4,
            NotificationHelper.buildNotification(
                context,
                context.getResources().getString(R.string.umsdk_vpn_disabled_w_error_notification_title),
                context.getString(R.string.umsdk_vpn_disabled_w_error_notification_text),
                null,
                false,
                null
            ),
        )
    }

    override fun cancelVpnFatalErrorNotification(context: Context) {
        NotificationHelper.cancelNotification(context, 4)
    }

    /**
     * This is the notification we display when the app no longer has usage stats permissions, to prompt the user to re-enable.
     */
    override fun showUsageStatsPermissionNotification(context: Context) {
        // The action string is set on the intent MainActivity receives. It also makes this
        // PendingIntent distinct from those built with other actions.
        val intent: PendingIntent = createActivityIntent(context, "ENABLE_USAGE_STATS")

        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_NO_USAGE_ACCESS,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_usage_stats_permission_notification_title),
                context.getString(R.string.umsdk_usage_stats_permission_notification_text),
                intent,
                false,
                null
            )
        )
    }

    override fun cancelUsageStatsPermissionNotification(context: Context) {
        NotificationHelper.cancelNotification(context, NOTIFICATION_ID_NO_USAGE_ACCESS)
    }

    override fun showAccessibilityPermissionNotification(context: Context) {
        // Same pattern as the usage-stats prompt, with action ENABLE_ACCESSIBILITY and ID 6.
        val intent: PendingIntent = createActivityIntent(context, "ENABLE_ACCESSIBILITY")

        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_NO_ACCESSIBILITY_ACCESS,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_accessibility_permission_notification_title),
                context.getString(R.string.umsdk_accessibility_notification_text),
                intent,
                false,
                null
            )
        )
    }

    override fun cancelAccessibilityPermissionNotification(context: Context) {
        NotificationHelper.cancelNotification(context, NOTIFICATION_ID_NO_ACCESSIBILITY_ACCESS)
    }


    /**
     * This is the notification we display when the app no longer has any Android permission (e.g. location, phone state or storage), to prompt the user
     * to re-enable them.
     */
    override fun showAndroidPermissionsNotification(context: Context) {
        // Posted under ID 7 with action GRANT_PERMISSIONS, and cleared by
        // cancelAndroidPermissionsNotification.
        val intent: PendingIntent = createActivityIntent(context, "GRANT_PERMISSIONS")

        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_ANDROID_PERMISSIONS,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_android_permissions_notification_title),
                context.getString(R.string.umsdk_android_permission_notification_text),
                intent,
                false,
                null
            )
        )
    }

    override fun cancelAndroidPermissionsNotification(context: Context) {
        NotificationHelper.cancelNotification(context, NOTIFICATION_ID_ANDROID_PERMISSIONS)
    }


    override fun showInstallCertificateNotification(
        context: Context,
        installationIntent: PendingIntent
    ) {
        val intentToStart: PendingIntent
        // On Android 11 (R) and later the SDK's installationIntent is not used, and the tap opens
        // MainActivity with INSTALL_CERTIFICATE instead. Older versions attach the SDK's intent
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent: PendingIntent =
                createActivityIntent(
                    context,
                    "INSTALL_CERTIFICATE"
                )
            intentToStart = intent
        } else {
            intentToStart = installationIntent
        }
        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_ANDROID_CERTIFICATE,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_install_certificate_notification_title),
                context.getString(R.string.umsdk_install_certificate_notification_text),
                intentToStart,
                false,
                null
            ),
        )
    }

    override fun cancelInstallCertificateNotification(context: Context) {
        NotificationHelper.cancelNotification(context, NOTIFICATION_ID_ANDROID_CERTIFICATE)
    }

    override fun showReportInstalledAppsPermissionNotification(context: Context) {
        // Action GRANT_INSTALLED_APPS_PERMISSION, posted and cancelled under ID 9.
        val intent: PendingIntent = createActivityIntent(
            context,
            "GRANT_INSTALLED_APPS_PERMISSION"
        )

        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_REPORT_INSTALLED_APPS_PERMISSION,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_report_installed_apps_permission_notification_title),
                context.getString(R.string.umsdk_report_installed_apps_permission_notification_text),
                intent,
                false,
                null
            )
        )
    }

    override fun cancelReportInstalledAppsPermissionNotification(context: Context) {
        NotificationHelper.cancelNotification(
            context,
            NOTIFICATION_ID_REPORT_INSTALLED_APPS_PERMISSION
        )
    }

    /**
     * This is the notification we display when the app is not alive, to prompt the user to return to the app.
     */
    override fun showPleaseOpenAppNotification(context: Context) {
        // PLEASE_OPEN_APP is shared with the auto-start, background-power, battery-optimisation
        // and lock-on-recents prompts, so all five build an identical intent. Only their IDs (8,
        // 10 to 13) and texts differ.
        val intent: PendingIntent = createActivityIntent(
            context,
            "PLEASE_OPEN_APP"
        )

        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_PLEASE_OPEN_APP,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_please_open_app_notification_title),
                context.getString(R.string.umsdk_please_open_app_notification_text),
                intent,
                false,
                null
            )
        )
    }

    override fun cancelPleaseOpenAppNotification(context: Context) {
        NotificationHelper.cancelNotification(context, NOTIFICATION_ID_PLEASE_OPEN_APP)
    }

    override fun showAutoStartNotification(context: Context) {
        // The intent carries only the PLEASE_OPEN_APP action, identical to the please-open-app
        // prompt's; notification ID 10 is what keeps its show and cancel separate.
        val intent: PendingIntent = createActivityIntent(
            context,
            "PLEASE_OPEN_APP"
        )

        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_AUTO_START,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_autostart_permission_notification_title),
                context.getString(R.string.umsdk_autostart_permission_notification_text),
                intent,
                false,
                null
            )
        )
    }

    override fun cancelAutoStartNotification(context: Context) {
        NotificationHelper.cancelNotification(context, NOTIFICATION_ID_AUTO_START)
    }

    /**
     * This is the notification we display when device has background power usage permission mode enabled to prompt the user to disable it.
     */
    override fun showBackgroundPowerUsageNotification(context: Context) {
        // Action PLEASE_OPEN_APP again; ID 11 pairs with cancelBackgroundPowerUsageNotification.
        val intent: PendingIntent = createActivityIntent(context, "PLEASE_OPEN_APP")

        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_BACKGROUND_POWER_USAGE,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_disable_background_power_usage_notification_title),
                context.getString(R.string.umsdk_disable_background_power_usage_notification_text),
                intent,
                false,
                null
            )
        )
    }

    override fun cancelBackgroundPowerUsageNotification(context: Context) {
        NotificationHelper.cancelNotification(context, NOTIFICATION_ID_BACKGROUND_POWER_USAGE)
    }

    /**
     * This is the notification we display when device is not in the battery optimisation allowed list mode to prompt the user to add it.
     */
    override fun showBatteryOptimisationNotification(context: Context) {
        // Action PLEASE_OPEN_APP again; ID 12 pairs with cancelBatteryOptimisationNotification.
        val intent: PendingIntent = createActivityIntent(
            context,
            "PLEASE_OPEN_APP"
        )

        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_BATTERY_OPTIMISATION,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_battery_optimisation_notification_title),
                context.getString(R.string.umsdk_battery_optimisation_notification_text),
                intent,
                false,
                null
            )
        )
    }

    override fun cancelBatteryOptimisationNotification(context: Context) {
        NotificationHelper.cancelNotification(context, NOTIFICATION_ID_BATTERY_OPTIMISATION)
    }

    /**
     * This is the notification we display when the bug with device behaviour when locking on recents takes place.
     */
    override fun showLockOnRecentsNotification(context: Context) {
        // Action PLEASE_OPEN_APP again; ID 13 pairs with cancelLockOnRecentsNotification.
        val intent: PendingIntent = createActivityIntent(context, "PLEASE_OPEN_APP")

        NotificationHelper.notify(
            context,
            NOTIFICATION_ID_LOCK_ON_RECENTS,
            NotificationHelper.buildNotification(
                context,
                context.getString(R.string.umsdk_lock_on_recents_notification_title),
                context.getString(R.string.umsdk_lock_on_recents_notification_text),
                intent,
                false,
                null
            )
        )
    }

    override fun cancelLockOnRecentsNotification(context: Context) {
        NotificationHelper.cancelNotification(context, NOTIFICATION_ID_LOCK_ON_RECENTS)
    }

    companion object {
        @JvmField
        var channel: NotificationChannel? = null

        /**
         * Notification IDs for the SDK prompts. Each must be unique across this class, including
         * the 1, 3 and 4 written inline above, because notify with a repeated ID replaces the
         * earlier notification.
         */
        private const val NOTIFICATION_ID_NO_USAGE_ACCESS = 5
        private const val NOTIFICATION_ID_NO_ACCESSIBILITY_ACCESS = 6
        private const val NOTIFICATION_ID_ANDROID_PERMISSIONS = 7
        private const val NOTIFICATION_ID_PLEASE_OPEN_APP = 8
        private const val NOTIFICATION_ID_REPORT_INSTALLED_APPS_PERMISSION = 9
        private const val NOTIFICATION_ID_AUTO_START = 10

        private const val NOTIFICATION_ID_BACKGROUND_POWER_USAGE = 11

        private const val NOTIFICATION_ID_BATTERY_OPTIMISATION = 12
        private const val NOTIFICATION_ID_LOCK_ON_RECENTS = 13

        /**
         * The certificate prompt takes 2, the only value below the 5 to 13 block not already used
         * inline.
         */
        private const val NOTIFICATION_ID_ANDROID_CERTIFICATE = 2

        /**
         * Builds the tap target for a prompt: an explicit intent for MainActivity carrying the
         * given action. Request code 0 is shared by every caller, so these PendingIntents differ
         * only by action, which Intent.filterEquals compares.
         */
        private fun createActivityIntent(context: Context, action: String?): PendingIntent {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = action
            val pendingIntent: PendingIntent
            // FLAG_UPDATE_CURRENT reuses any existing PendingIntent matching the same request
            // code and intent, so notifications already posted keep a working tap target.
            // Android 12 and later additionally need FLAG_IMMUTABLE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            return pendingIntent
        }
    }
}
