/*
 * Holds process-wide references to the optional support and account-meter libraries, the
 * notification providers and some display settings, and listens for settings changes. When a
 * changed passive key concerns the user's profile, or a changed internal key concerns SDK state,
 * it flushes BroadcastQueue. Other changes are ignored.
 */
package com.quavatix.usagemonitor.android.core

import com.quavatix.usagemonitor.android.UMNotificationProvider
import com.quavatix.usagemonitor.android.UMNotificationProviderEx
import com.quavatix.usagemonitor.android.custom.IAccountMeterLib
import com.quavatix.usagemonitor.android.custom.ISupportLib
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.settings.SettingsChangeObserver
import com.quavatix.usagemonitor.android.settings.SettingsObserver
import com.quavatix.usagemonitor.android.settings.SettingsStore
import com.quavatix.usagemonitor.android.utils.BroadcastQueue

object SupportProviderRegistry : SettingsChangeObserver, SettingsObserver {
    /**
     * Null when no support library is registered. MonitorManager reaches it only through safe
     * calls, so the advertiser ID and token updates are then skipped.
     */
    var supportLib: ISupportLib? = null
    var accountMeterLib: IAccountMeterLib? = null

    var accountMeterEnabled = false
    var lastSyncTime = 0L

    var notificationProviderEx: UMNotificationProviderEx? = null
    var notificationProvider: UMNotificationProvider? = null

    var supportUrl: String? = null
    var accountLabel: String? = null

    var serviceDomain: String = "www.panel-server.example"
    var supportEnabled = false

    var isBricklink = false
    var appStartTime = 0L

    /** A server group id chosen by the host; setting it rewrites the stored server URLs. */
    var serverGroupId: String = ""
        set(value) {
            field = value
            PassiveSettings.updateUrls(value)
        }

    /**
     * Internal settings whose change flushes BroadcastQueue.
     */
    internal val stateSettingKeys = hashSetOf(
        "privacyModeEndTime",
        "vpnUserInteractionRequired",
        "lastDgpUploadVirtualTime",
    )

    // Settings that affect the user's profile (name, email, client ID, etc)

    internal val profileSettingKeys = hashSetOf(
        "displayName",
        "clientId",
        "userEmailAddress",
        "dashboardUrl",
        "dashboardUrlLabel",
        "deactivateDevice",
        "disableUploadButtonAndText",
        "androidPromptForUsageStatsPermission",
        "showStartPrivacyModeCard"
    )

    // Settings observer implementations

    override fun onSettingsChanged(keysAffected: Set<String>) {
        // One flush per callback, however many of the listed keys changed together.
        if (SettingsStore.containsAny(keysAffected, profileSettingKeys)) {
            BroadcastQueue.flush()
        }
    }

    /**
     * Expression body: the else branch yields Unit so that both branches match the Unit return
     * type.
     */
    override fun onInternalSettingsChanged(keysAffected: Set<String>) =
        if (SettingsStore.containsAny(
                keysAffected,
                stateSettingKeys
            )
        ) BroadcastQueue.flush() else Unit

}
