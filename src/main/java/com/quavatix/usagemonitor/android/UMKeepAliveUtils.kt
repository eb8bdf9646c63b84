/*
 * Keep-alive helps for devices whose makers stop background apps. Each prompt applies to the
 * devices its pattern setting matches (DeviceSpecificSettings) and, where there is one, while its
 * androidOnboardingRequire* setting is on. Battery optimisation can be read from the system; the
 * maker-specific settings (auto-start, background power, lock in recents) cannot, so they stay
 * required on matching devices.
 */
package com.quavatix.usagemonitor.android

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.quavatix.usagemonitor.android.UMSDK.PermissionStatus
import com.quavatix.usagemonitor.android.core.SDKFacade
import com.quavatix.usagemonitor.android.core.SupportProviderRegistry
import com.quavatix.usagemonitor.android.settings.DeviceSpecificSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings

object UMKeepAliveUtils {
    /** The Activity LocalService opens when the user swipes the app away from recents. */
    fun setSwipeAwayWarningActivityName(name: String) {
        SupportProviderRegistry.supportUrl = name
    }

    fun excludeFromRecentsEnabled() = DeviceSpecificSettings.matchesDevice("androidExcludeFromRecentsPattern")

    fun excludeActivityFromRecents(activity: Activity) {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        manager.appTasks.firstOrNull { it.taskInfo.taskId == activity.taskId }?.setExcludeFromRecents(true)
    }

    private fun status(patternKey: String, requireKey: String?, granted: () -> Boolean = { false }) =
        if (!DeviceSpecificSettings.matchesDevice(patternKey) || (requireKey != null && !PassiveSettings.getBoolean(requireKey)))
            PermissionStatus.FEATURE_NOT_ENABLED
        else if (granted()) PermissionStatus.PERMISSION_GRANTED
        else PermissionStatus.PERMISSION_REQUIRED

    fun getIgnoreBatteryOptimisationPermissionStatus() =
        status("androidPromptToIgnoreBatteryOptimisationPattern", null) { SDKFacade.deviceIsIgnoringBatteryOptimisations() }

    fun getLockToRecentsPermissionStatus() =
        status("androidPromptToLockToRecentsScreenPattern", "androidOnboardingRequireLockTheApp")

    fun getAllowAutoStartPermissionStatus() =
        status("androidPromptForAutoStartPattern", "androidOnboardingRequireAutoStart")

    fun getAllowBackgroundPowerUsagePermissionStatus() =
        status("androidPromptForBackgroundPowerUsagePattern", "androidOnboardingRequireBackgroundPowerUsage")
}
