/*
 * Decides how LocalService may be started and records that decision in LocalService's companion
 * fields before sending the intent. startServiceSafely weighs the action, the API level and the
 * types allowed by ForegroundServiceTypes. It then calls startForegroundService, falls back to
 * startService, or logs an error. Whenever a foreground start cannot be trusted, it calls
 * requestUserToOpenApp. diagnosticsJson gathers the shared flags for logging.
 * updateServiceNotification reposts the running notification and is used by LocalService when
 * settings change or it cannot go foreground.
 */
package com.quavatix.usagemonitor.android.localservice

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.quavatix.android.ondevicevpn.vpnservice.OnDeviceVpnService
import com.quavatix.usagemonitor.android.accessibility.mainprocess.ProxyAccessibilityService
import com.quavatix.usagemonitor.android.core.SupportProviderRegistry
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.utils.RMLog
import com.quavatix.usagemonitor.android.vpn.TagMeasurementController
import org.json.JSONObject

class LocalServiceLauncher {
    companion object {
        /**
         * Marks that the user must open the app and shows the please-open-app notification. Both
         * stay until a start-from-foreground clears them in startServiceSafely.
         */
        fun requestUserToOpenApp() {
            LocalService.needUserToOpenApp = true
            val context = ContextProvider.getApplicationContext()

            SupportProviderRegistry.notificationProvider?.showPleaseOpenAppNotification(context)
        }

        fun diagnosticsJson(): JSONObject = JSONObject().apply {
            put("localServiceRunning", LocalService.running)
            put("localServiceForeground", LocalService.foreground)
            put("vpnServiceRunning", OnDeviceVpnService.isVpnRunning())
            put("a11yServiceRunning", ProxyAccessibilityService.serviceConnected)
            put("isSafeToStartForeground", LocalService.safeToStartForeground)
            put("foregroundServiceTypeRequired", LocalService.foregroundServiceTypeRequired)
            put("foregroundServiceTypes", LocalService.foregroundServiceTypes)
            put("manifestServiceTypes", ForegroundServiceTypes.manifestServiceTypes)
            put("needUserToOpenApp", LocalService.needUserToOpenApp)

            // getMyMemoryState fills the given object with this process's state, and its
            // importance value is logged.
            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)
            put("processImportance", processInfo.importance)
        }

        /**
         * Does nothing unless the service is running, the provider returns a notification and the
         * id is non-zero. Calling notify with the same id replaces the notification already shown.
         */
        fun updateServiceNotification(context: Context) {
            if (LocalService.running) {
                val notification = SupportProviderRegistry.notificationProvider?.getServiceRunningNotification(context)
                    ?: return
                val notificationId = SupportProviderRegistry.notificationProvider?.getServiceRunningNotificationId() ?: 0

                if (notificationId != 0) {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.notify(notificationId, notification)
                }
            }
        }

    }

    /**
     * Synchronized on this launcher instance, so callers sharing LocalService.launcher cannot
     * interleave their updates to the shared flags.
     */
    @Synchronized
    fun startServiceSafely(context: Context, action: String) {
        val intent = Intent(context, LocalService::class.java).apply {
            setAction(action)
        }

        RMLog.logV("LocalService.startServiceSafely called with action = $action, diagnostics = ${diagnosticsJson().toString(2)}")

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A start from the foreground is what makes a foreground start safe, so it also
                // withdraws any pending request to open the app.
                if (action == "com.quavatix.localservice.ACTION_START_FROM_FOREGROUND") {
                    LocalService.safeToStartForeground = true
                    LocalService.needUserToOpenApp = false

                    SupportProviderRegistry.notificationProvider?.cancelPleaseOpenAppNotification(context)
                }
                else if (!LocalService.running) {
                    RMLog.logV("LocalService.startServiceSafely: first start might not be from the foreground (need user to open the app)")
                    requestUserToOpenApp()
                }

                // The boot receiver action also counts as safe. It starts tag measurement here
                // without allowing the VPN to start.
                if (action == "com.quavatix.localservice.ACTION_START_FROM_BOOT_RECEIVER") {
                    RMLog.logV("LocalService.startServiceSafely: using boot receiver super powers...")
                    TagMeasurementController.startTagMeasurement(false, false, canStartVpn = false)

                    LocalService.safeToStartForeground = true
                }

                // Types are recomputed on every call, so permissions granted or revoked since the
                // last start take effect.
                LocalService.foregroundServiceTypes = ForegroundServiceTypes.getAllowedForegroundTypes(context)

                // For example, if location is allowed but the start is not safe, the user is asked
                // to open the app and the types drop to 0.
                if (LocalService.foregroundServiceTypes != 0 && !LocalService.safeToStartForeground) {
                    RMLog.logV("LocalService.startServiceSafely: want to start foreground but it's not safe (need user to open the app)")
                    requestUserToOpenApp()
                    LocalService.foregroundServiceTypes = 0
                }

                // With no type on API 34 and later, the start is downgraded.
                // ACTION_START_FROM_FOREGROUND becomes ACTION_START, so LocalService neither marks
                // itself foreground nor starts tag measurement, and startService is used instead.
                if (LocalService.foregroundServiceTypes == 0 && LocalService.foregroundServiceTypeRequired) {
                    RMLog.logV("LocalService.startServiceSafely: no foreground types available; cannot start foreground")
                    LocalService.safeToStartForeground = false
                    if (action == "com.quavatix.localservice.ACTION_START_FROM_FOREGROUND") {
                        RMLog.logV("LocalService.startServiceSafely: changing action from ACTION_START_FROM_FOREGROUND to ACTION_START")
                        intent.setAction("com.quavatix.localservice.ACTION_START")
                    }
                    RMLog.logV("LocalService.startServiceSafely: attempting to start background service with action ${intent.action}")
                    context.startService(intent)
                    return
                }

                // startForegroundService is used only when a notification provider exists, because
                // LocalService needs its notification to call startForeground.
                if (SupportProviderRegistry.notificationProvider != null) {
                    RMLog.logV("LocalService.startServiceSafely: starting foreground service with action $action")
                    context.startForegroundService(intent)
                }
                else {
                        RMLog.logE("LocalService.startServiceSafely: invalid notification provider")
                }
            } else {
                // Below API 26 the service is started as a plain background service
                RMLog.logV("LocalService.startServiceSafely: starting background service with action $action")
                context.startService(intent)
            }
        }
        catch (exception: Exception) {
            // Any exception from the start calls is logged here and not rethrown, so callers never
            // see a failed start.
            RMLog.logE("LocalService.startServiceSafely exception: ${exception.message}")
        }
    }
}
