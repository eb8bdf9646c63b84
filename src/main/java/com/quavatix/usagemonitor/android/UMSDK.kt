/*
 * The usage monitor's interface to the host app. onAppStart wires the SDK up in the main process
 * (notification provider, settings observers, receivers) and starts monitoring and LocalService
 * when allowed. Activation marks onboarding complete and starts monitoring; registration runs a
 * ZeroConfigRequest whose result reaches the app as a local broadcast. The remaining calls read
 * SDK state from the settings stores, SDKFacade, TermsManager and the accessibility status, or
 * open the system screens where the user grants a permission.
 */
package com.quavatix.usagemonitor.android

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.security.KeyChain
import com.quavatix.usagemonitor.android.accessibility.mainprocess.AccessibilityStatus
import com.quavatix.usagemonitor.android.accessibility.mainprocess.ProxyAccessibilityService
import com.quavatix.usagemonitor.android.core.MonitorManager
import com.quavatix.usagemonitor.android.core.PeriodicChecks
import com.quavatix.usagemonitor.android.core.SDKFacade
import com.quavatix.usagemonitor.android.core.SupportProviderRegistry
import com.quavatix.usagemonitor.android.core.ZeroConfigRequest
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.localservice.LocalService
import com.quavatix.usagemonitor.android.receivers.BroadcastRegistrar
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.LegalDocumentSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.BroadcastQueue

object UMSDK {
    enum class PermissionStatus { PERMISSION_GRANTED, PERMISSION_REQUIRED, FEATURE_NOT_ENABLED }

    private const val ACTION_START = "com.quavatix.localservice.ACTION_START"

    fun isMainProcess(): Boolean {
        val context = ContextProvider.getApplicationContext()
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
            else (context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager)
                .runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }

    /** partnerClientId is the provider id this app registers its users under. */
    fun onAppStart(partnerClientId: String, provider: UMNotificationProvider) {
        val context = ContextProvider.getApplicationContext()
        SupportProviderRegistry.notificationProvider = provider
        SupportProviderRegistry.appStartTime = System.currentTimeMillis()
        PassiveSettings.getEditor().apply { set("provId", partnerClientId); commit() }
        PassiveSettings.addObserver(SupportProviderRegistry)
        InternalSettings.addObserver(SupportProviderRegistry)
        BroadcastRegistrar.registerReceivers(context)
        if (MonitorManager.canMonitor()) {
            MonitorManager.startMonitoringAsync("appStart")
            LocalService.sendAction(context, ACTION_START)
        }
    }

    fun onAppForeground(activity: Activity) {
        if (isSDKActivated()) LocalService.sendAction(activity, "com.quavatix.localservice.ACTION_START_FROM_FOREGROUND")
    }

    fun isSDKActivated() = InternalSettings.getBoolean("sdkActivated")

    /** Ends onboarding: monitoring may start from here on. */
    fun activateSDK() {
        InternalSettings.getEditor().apply {
            set("sdkActivated", true)
            set("onboardingComplete", true)
            set("onboardingDoNotStartMonitoringYet", false)
            commit()
        }
        MonitorManager.startMonitoringAsync("onBoardingComplete")
        LocalService.sendAction(ContextProvider.getApplicationContext(), ACTION_START)
    }

    fun deactivateSDK() {
        InternalSettings.getEditor().apply { set("sdkActivated", false); commit() }
        Thread { MonitorManager.stopMonitoringBlocking("deactivate") }.start()
        LocalService.sendAction(ContextProvider.getApplicationContext(), "com.quavatix.localservice.ACTION_STOP")
    }

    /** Holds monitoring back until activateSDK while a first onboarding runs. */
    fun prepareForOnboarding() {
        if (!InternalSettings.getBoolean("onboardingComplete")) {
            InternalSettings.getEditor().apply { set("onboardingDoNotStartMonitoringYet", true); commit() }
        }
    }

    fun isUserRegistered() = PassiveSettings.isRegistered

    fun isDeviceDeactivated() = PassiveSettings.getBoolean("deactivateDevice")

    fun getDisplayName(): String? = PassiveSettings.getString("displayName")

    fun areTermsAgreed() = !SDKFacade.legalsNeedAccepting()

    fun setTermsAgreed() {
        val store = LegalDocumentSettings.store
        SDKFacade.recordLegalsAccepted(store.getString("downloadedTermsUrl"), store.getString("downloadedPrivacyPolicyUrl"))
    }

    /** Registers on a background thread; the result comes as ACTION_REGISTRATION_SUCCEEDED or _FAILED. */
    fun register(email: String, credentials: String?) {
        val request = ZeroConfigRequest(PassiveSettings.getString("provId"), email, credentials, null)
        Thread { request.execute() }.start()
    }

    fun acknowledgeBroadcast(intent: Intent) = BroadcastQueue.acknowledge(intent)

    fun getAndroidPermissionsForMonitoring(): List<String> = SDKFacade.getAndroidPermissionsForZeroConfig()

    fun onAndroidPermissionGranted(context: Context) {
        Thread { PeriodicChecks.refreshPermissionNotifications() }.start()
    }

    fun getAccessibilityPermissionStatus() =
        if (Build.VERSION.SDK_INT < PassiveSettings.getInteger("androidMinAPILevelForAccessibility")) PermissionStatus.FEATURE_NOT_ENABLED
        else if (AccessibilityStatus.isAccessibilityServiceEnabled()) PermissionStatus.PERMISSION_GRANTED
        else PermissionStatus.PERMISSION_REQUIRED

    fun getUsageStatsPermissionStatus(): PermissionStatus {
        if (Build.VERSION.SDK_INT < PassiveSettings.getInteger("androidMinAPILevelForUsageStats")) return PermissionStatus.FEATURE_NOT_ENABLED
        val context = ContextProvider.getApplicationContext()
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return if (mode == AppOpsManager.MODE_ALLOWED) PermissionStatus.PERMISSION_GRANTED else PermissionStatus.PERMISSION_REQUIRED
    }

    fun isAccessibilityServiceRunning() = ProxyAccessibilityService.serviceConnected

    fun showAccessibilityPermissionActivity(activity: Activity) =
        activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))

    fun showUsageStatsPermissionActivity(activity: Activity) =
        activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))

    fun showCertificatePermissionActivity(activity: Activity) =
        activity.startActivity(KeyChain.createInstallIntent().putExtra(KeyChain.EXTRA_CERTIFICATE, getRootCertificate()))

    /** The on-device VPN's root certificate (PEM) from the vpnOnDeviceCertificate setting. */
    fun getRootCertificate(): ByteArray? = PassiveSettings.getString("vpnOnDeviceCertificate")?.toByteArray()
}
