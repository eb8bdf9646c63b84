/*
 * Coordinates the passive monitoring lifecycle as a singleton. It decides whether monitoring may
 * run, starts and stops the MonitorGroup, and packages each monitoring period into a DGP that is
 * serialized and stored through DeviceEnvironment. A period runs from startMonitoringBlocking, or
 * from the previous save, until saveDgpAndResetBlocking. monitorStartDate, dgpStartReason and
 * dgpNonce are the state carried between those calls. Settings and legal-document callbacks, plus
 * the Async entry points, move work off the main thread and end in the @Synchronized blocking
 * methods, which all lock this object, so starts, stops, saves, settings fetches and uploads never
 * overlap.
 */
package com.quavatix.usagemonitor.android.core

import android.os.Looper
import app.helpers.PrivacyModeState
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.dgp.DgpBuilder
import com.quavatix.usagemonitor.android.dgp.DgpSerializer
import com.quavatix.usagemonitor.android.dgp.DgpType
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.scheduler.PrivacyModeAlarmScheduler
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.settings.SettingsChangeObserver
import com.quavatix.usagemonitor.android.settings.SettingsObserver
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import com.quavatix.usagemonitor.android.utils.MonitoringPermissions
import com.quavatix.usagemonitor.android.utils.RMLog
import com.quavatix.usagemonitor.android.utils.VirtualClock
import com.quavatix.usagemonitor.android.utils.VirtualDate
import java.security.SecureRandom
import java.util.Collections
import java.util.Timer
import org.json.JSONException

object MonitorManager : SettingsObserver, SettingsChangeObserver, LegalDocumentListener {

    /**
     * Start timestamp, start reason and nonce of the DGP being collected. All three are null until
     * the first start, and saveDgpAndResetBlocking does nothing while any of them is null.
     */
    internal var monitorStartDate: VirtualDate? = null
    private var dgpStartReason: String? = null
    private var dgpNonce: ByteArray? = null

    /**
     * True from a start that passed its preconditions until stopMonitoringBlocking. It is set even
     * when privacy mode, guest mode or unaccepted terms keep the individual monitors from
     * starting.
     */
    private var monitorsRunning = false
    /**
     * Mirrors TermsManager.isTermsAccepted(). onLegalDocumentStatusChanged compares the new status
     * against it to detect a change, then flips it.
     */
    internal var monitoringAllowed = false

    private val monitors = MonitorGroup()

    private var heartbeatTimer: Timer? = null

    /**
     * Set after the first start in this process. While it is false, a start also issues a further
     * startMonitoringAsync with reason startScanComplete.
     */
    private var startedOnce = false
    // Not persisted across launches of the app
    internal var dgpUploadPending = false

    /**
     * Passive settings whose change restarts the monitors. onPassiveSettingsChanged checks the
     * changed keys against this set.
     */
    internal val passiveSettingKeys = hashSetOf(
        "heartbeatInterval",
        "urlHomeNetwork",
        "homeNetworkMatchString",
        "networkReportIpAddresses",

        "locationUseFineAccuracy",
        "locationUseFineAccuracy",
        "locationPollInterval",
        "deactivateDevice",

        "cpuPollInterval",

        "locationMinBatteryLevel",
        "locationPauseWhenCampedOnWifi",
        "locationFixOnCellChange",
        "locationCellBufferLength",
        "locationCellChangeMinInterval",

        "mediaMonitorBrowserServicePollInterval",

        "networkTrafficStatsPollInterval",

        "androidMinAPILevelForUsageStats",

        "displayBrightnessPollInterval",

        "personGoogleAccountsPollInterval",

        "webHttpsDontEncryptForUrl",
        "piiScrubDomainOnlyUrls",

        "acrAndroidAppBlacklist",

        "acr4Licence",
        "acr4DeviceId",

        "androidAppReportInstalledApps",

        "vpnOnDeviceTlsModificationTimerInterval"
    )

    /**
     * Internal settings that likewise restart the monitors when changed.
     */
    internal val internalSettingKeys = hashSetOf(
        "onboardingReportInstalledAppsPermissionGranted",
        "lastAllowCookiesUrlLoaded",
        "lastPiiAllowFullUrlsUrlLoaded"
    )

    // Constructor
    init {
        // Determine if the user has accepted legal documents
        val termsManager = TermsManager
        monitoringAllowed = termsManager.isTermsAccepted()

        // The object is initialised on first access, so settings and terms observation begins at
        // that point.
        PassiveSettings.addObserver(this)
        InternalSettings.addObserver(this)
        monitoringAllowed = termsManager.isTermsAccepted()
        termsManager.addObserver(this)
    }


    // Passive settings observer implementation

    override fun onSettingsChanged(keysAffected: Set<String>) {
        // Restarts only when at least one changed key is in passiveSettingKeys. For example,
        // {cpuPollInterval, foo} restarts the monitors, while {foo} alone does not.
        val runnable = Runnable {
            if (!Collections.disjoint(keysAffected, passiveSettingKeys)) {
                restartMonitors("settingsChanged_1", "settingsChanged_2")
            }
        }

        // Blocking work is kept off the UI thread. From the main thread the work moves to a new
        // thread; from any other thread it runs inline and returns after the restart.
        if (Looper.getMainLooper().thread == Thread.currentThread())
            Thread(runnable).start()
        else
            runnable.run()
    }

    // Internal settings observer implementation

    override fun onInternalSettingsChanged(keysAffected: Set<String>) {
        val runnable = Runnable {
            // Same rule, applied against internalSettingKeys, with the same start and end reasons.
            if (!Collections.disjoint(keysAffected, internalSettingKeys)) {
                restartMonitors("settingsChanged_1", "settingsChanged_2")
            }
        }

        if (Looper.getMainLooper().thread == Thread.currentThread())
            Thread(runnable).start()
        else
            runnable.run()
    }


    // Is it OK to do upload of reports & monitoring? It is if:
    //  1. SDK is activated
    //  2. User is registered
    //  3. Device has not been deactivated in the online dashboard
    //  4. The onboardingDoNotStartMonitoringYet flag is not set
    //  5. If onboardingComplete is OFF; then monitoring is only allowed if termsAccepted is true
    //
    fun canMonitor(): Boolean {
        // All three SDK state checks must pass before the onboarding flags are consulted.
        var result = (UMSDK.isSDKActivated() && UMSDK.isUserRegistered() && !UMSDK.isDeviceDeactivated())

        if (result) {
            if (InternalSettings.getBoolean("onboardingDoNotStartMonitoringYet"))
                result = false
            else if (!InternalSettings.getBoolean("onboardingComplete") && !TermsManager.isTermsAccepted())
                result = false
        }

        RMLog.logV(
            "MonitorManager.canMonitor() returned " + result
        )

        return result
    }


    // Monitor starting and stopping
    fun startMonitoringAsync(dgpEndReason: String) {
        // Same off-main-thread dispatch as the settings callbacks; the argument is passed through
        // as the start reason.
        val runnable = Runnable {
            startMonitoringBlocking(
                dgpEndReason
            )
        }

        if (Looper.getMainLooper().thread == Thread.currentThread())
            Thread(runnable).start()
        else
            runnable.run()
    }

    /**
     * Locks MonitorManager. The lock is reentrant, so restartMonitorsBlocking can call this method
     * while already holding it.
     */
    @Synchronized
    fun startMonitoringBlocking(startReason: String?) {
        val blockingScope = "MonitorManager.startMonitoringBlocking ($startReason)"
        // A call from the UI thread is only logged; execution continues.
        if (Looper.getMainLooper().thread == Thread.currentThread())
            RMLog.logE("ERROR: $blockingScope called on UI thread")

        // Returns before touching any state if monitors are already running or canMonitor() fails,
        // so a repeated start changes nothing.
        if (monitorsRunning || !canMonitor()) {
            if (monitorsRunning)
                RMLog.logV("Monitors already running - nothing to do")
            else
                RMLog.logV("Monitoring preconditions not met - nothing to do")
            return
        }

        RMLog.logW("===========================================================================")
        RMLog.logW("Starting monitors ($startReason)")
        RMLog.logW("===========================================================================")

        // Refresh the cached permission status
        MonitoringPermissions.permissionStatus = MonitoringPermissions.checkPermissions(
            ContextProvider.getApplicationContext()
        )

        // Run time sync so that we can map any recorded timestamps into GMT/UTC
        // But only if we don't have any recorded IP information
        val vc = VirtualClock

        // Time sync runs only when neither an IPv4 nor an IPv6 config response is cached; if
        // either is present, the sync is skipped.
        if (vc.lastIpv4ConfigResponse != null || vc.lastIpv6ConfigResponse != null) {
            // Suppress running time sync for now
        } else {
            vc.performTimeSyncAndGetIpInformation(false)
        }

        // The same timestamp marks the DGP start and is handed to the monitors, so both share one
        // start time.
        val monitorStartTimestamp = vc.createRealtimeTimestamp(1)
        monitorsRunning = true
        monitorStartDate = monitorStartTimestamp
        dgpStartReason = startReason

        // Generate a nonce for this DGP
        val nonce = ByteArray(32)
        // A fresh 32-byte random nonce for each DGP. saveDgpAndResetBlocking attaches it to the
        // DGP and passes it to the monitors.
        SecureRandom().nextBytes(nonce)
        dgpNonce = nonce




        // Check for pre-conditions: user must have accepted SDK terms; and if using
        // guest mode then guest mode must not be running
        val startPrivacyMode =
            startReason == "startPrivacyMode" || (startReason != "endPrivacyMode" && InternalSettings.getLong(
                "privacyModeEndTime"
            ) > 0L)


        // An explicit startGuestMode or endGuestMode reason overrides the stored guestModeActive
        // flag; any other reason reads the flag.
        val startGuestMode =
            if (startReason == "startGuestMode")
                true
            else if (startReason == "endGuestMode")
                false
            else
                InternalSettings.getBoolean("guestModeActive")

        // Privacy mode is on when the reason is startPrivacyMode and off when it is
        // endPrivacyMode. Otherwise it is on whenever privacyModeEndTime is positive.
        PrivacyModeState.active = startPrivacyMode

        // Privacy mode outranks guest mode, which outranks unaccepted terms. Individual monitors
        // start only when none of these applies, while monitorsRunning stays true in every branch.
        if (startPrivacyMode) {
            RMLog.logV("Individual monitors not started due to privacy mode")

            // Schedule the alarm that ends privacy mode
            RMLog.logV("PrivacyModeManager.createPrivacyModeAlarm")
            // Time left until privacy mode ends. With privacyModeEndTime 10 minutes ahead,
            // durationMs is 600000 and the log shows 600 secs.
            val durationMs = InternalSettings.getLong("privacyModeEndTime") - System.currentTimeMillis()
            PrivacyModeAlarmScheduler.scheduleTask(2, false, durationMs)
            RMLog.logV("PrivacyModeManager scheduled task; duration = " + durationMs / 1000 + " secs")

        } else if (startGuestMode) {
            RMLog.logV("Individual monitors not started due to guest mode")
        } else if (!monitoringAllowed) {
            RMLog.logV("Individual monitors not started as terms need accepting")
        } else {
            monitors.startMonitors(
                monitorStartTimestamp
            )
        }

        // The registration and onBoardingComplete reasons, or the first start in this process,
        // issue a further startMonitoringAsync carrying the matching reason.
        if (startReason == "registration")
            startMonitoringAsync("registration")
        else if (startReason == "onBoardingComplete")
            startMonitoringAsync("onBoardingComplete")
        else if (!startedOnce)
            startMonitoringAsync("startScanComplete")

        // Set after the first pass, so later starts no longer issue the startScanComplete
        // follow-up.
        startedOnce = true

        // Start heartbeat
        startHeartbeat()
    }


    @Synchronized
    fun stopMonitoringBlocking(endReason: String?) {
        val blockingScope = "MonitorManager.stopMonitoringBlocking ($endReason)"

        if (Looper.getMainLooper().thread == Thread.currentThread())
            RMLog.logE("ERROR: $blockingScope called on UI thread")

        // Only a running session is saved and torn down; otherwise the call does nothing.
        if (monitorsRunning) {
            RMLog.logW("===========================================================================")
            RMLog.logW("Stopping monitors ($endReason)")
            RMLog.logW("===========================================================================")

            // The DGP is saved before monitors.stopMonitors(), so saveAndResetDgp reaches monitors
            // that are still running.
            saveDgpAndResetBlocking(endReason)

            // Stops the heartbeat so it does not fire between sessions; startHeartbeat creates a
            // new timer on the next start.
            if (heartbeatTimer != null)
                heartbeatTimer!!.cancel()

            monitors.stopMonitors()
            monitorsRunning = false
        }
    }

    @Synchronized
    fun saveDgpAndResetBlocking(dgpEndReason: String?) {
        val blockingScope = "MonitorManager.saveDgpAndResetBlocking"
        if (Looper.getMainLooper().thread == Thread.currentThread())
            RMLog.logE("ERROR: $blockingScope called on UI thread")

        // Returns without saving when no DGP is open, for example before the first start.
        val now = monitorStartDate ?: return
        val dgpStart = dgpStartReason ?: return
        val monitorNonce = dgpNonce ?: return

        // Prepare the DGP
        val dgp = DgpBuilder(DgpType.PASSIVE)

        // End timestamp of this DGP. The next DGP's start date is derived from it below.
        val monitorEndTimestamp =
            VirtualClock.createRealtimeTimestamp(2)
        dgp.setDates(now, dgpStart, monitorEndTimestamp, dgpEndReason)
        dgp.setNonce(monitorNonce)

        // Kick off advertiser ID update
        SupportProviderRegistry.supportLib?.updateAdvertiserIdAsync()

        // Update Firebase cloud messaging firebaseToken
        SupportProviderRegistry.supportLib?.updateFirebaseTokenAsync()

        // Finally collect data from all the active monitors
        dgp.addDeviceInfo()
        dgp.finish()
        // The monitors receive the finished builder together with this DGP's start, end and nonce.
        monitors.saveAndResetDgp(dgp, now, monitorEndTimestamp, monitorNonce)

        // Pretty-printed JSON with indent 4 is what gets serialized. If the conversion fails, the
        // error is reported and nothing is stored, but the state below is still advanced.
        var summary =
            try {
                dgp.toJson().toString(4)
            } catch (e: JSONException) {
                ErrorLogger.reportError("Error collecting DGP data", e)
                null
            }

        if (summary != null) {
            val ds = DgpSerializer(summary)
            val dgpData = ds.serialize()
            // The DGP is stored under dgp.id only when serialization returns data.
            if (dgpData != null) {
                val de =
                    DeviceEnvironment
                de.storeDgp(dgp.id, dgpData)
                RMLog.logV("Saved DGP ${dgp.id} with start reason $dgpStart and end reason $dgpEndReason")
            }
        }

        // Prepare monitors for next DGP
        monitorStartDate =
            VirtualClock.cloneTimestamp(monitorEndTimestamp, 1, true)
        // Later DGPs in the same run get the start reason dgpTimer and a new nonce, so no two DGPs
        // share a nonce.
        dgpStartReason = "dgpTimer"
        val nonce = ByteArray(32)
        SecureRandom().nextBytes(nonce)
        dgpNonce = nonce
    }


    // Heartbeat handling
    fun startHeartbeat() {
        if (heartbeatTimer != null)
            heartbeatTimer!!.cancel()

        // Default of 15 minutes, which is 900000 ms.
        val HEARTBEAT_DEFAULT_INTERVAL = 15L * 60L * 1000L

        // The setting is in seconds, so 300 gives 300000 ms. Zero or a negative value falls back
        // to the default.
        var heartbeatIntervalMS =
            PassiveSettings.getInteger("heartbeatInterval") * 1000L
        if (heartbeatIntervalMS <= 0L)
            heartbeatIntervalMS = HEARTBEAT_DEFAULT_INTERVAL

        heartbeatTimer = Timer("MonitorManager Heartbeat")
        // The task first runs after one interval, then repeats at that interval.
        heartbeatTimer!!.schedule(
            HeartbeatTask(),
            heartbeatIntervalMS,
            heartbeatIntervalMS
        )
        RMLog.logV("MonitorManager started heartbeat timer with duration " + (heartbeatIntervalMS / 1000) + " seconds")
    }

    // Configuration
    // Runs a SettingsFetchTask, on a new thread when called from the UI thread
    fun getSettingsAsync() {
        val fetchTask: Runnable = SettingsFetchTask()

        if (Looper.getMainLooper().thread == Thread.currentThread())
            Thread(fetchTask).start()
        else
            fetchTask.run()
    }


    // Updates the user's settings. If a setting changed, the last settings download
    // time is recorded.
    @Synchronized
    fun getSettingsBlocking(): Boolean {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            val scope =
                "MonitorManager.getSettingsBlocking"
            RMLog.logE("ERROR: " + scope + " called on UI thread")
        }

        // Update settings
        val clientSettings = PassiveSettings
        val clientId = clientSettings.getString("clientId")
        // updateBlocking returns whether any setting changed. That flag controls the timestamp
        // write below and is also the method's result.
        val settingChange = clientSettings.updateBlocking(clientId)

        // Only update last download timestamp if something has changed
        if (settingChange) {
            val now = VirtualClock.getCurrentVirtualTime()
            val e = InternalSettings.getEditor()
            e.set("lastSettingsDownloadVirtualTime", now)
            e.commit()
        }

        return settingChange
    }


    // Data upload

    @Synchronized
    fun uploadDgpFilesBlocking(): Boolean {
        val blockingScope = "MonitorManager.uploadDgpFilesBlocking"
        if (Looper.getMainLooper().thread == Thread.currentThread())
            RMLog.logE("ERROR: $blockingScope called on UI thread")

        // Upload data
        var uploadSuccess = true
        val clientSettings = PassiveSettings
        val clientId = clientSettings.getString("clientId")

        // With a null or empty clientId, no upload is attempted and uploadSuccess stays true. The
        // timestamp is then still written and dgpUploadPending is cleared.
        if (clientId != null && clientId.isNotEmpty()) {
            uploadSuccess = DgpStorage.upload(clientId)
            RMLog.logV("Upload of passive files complete. Result = $uploadSuccess")
        }

        // Only update last DGP upload timestamp if upload was successful
        if (uploadSuccess) {
            val now = VirtualClock.getCurrentVirtualTime()
            val e = InternalSettings.getEditor()
            e.set("lastDgpUploadVirtualTime", now)
            e.commit()
        }

        // After a failed upload the flag stays true until a later call succeeds. It is held only
        // in memory.
        dgpUploadPending = !uploadSuccess
        return uploadSuccess
    }

    @Synchronized
    fun restartMonitorsBlocking(startReason: String?, endReason: String?) {
        val blockingScope = "MonitorManager.restartMonitorsBlocking"
        if (Looper.getMainLooper().thread == Thread.currentThread())
            RMLog.logE("ERROR: $blockingScope called on UI thread")


        // Call save & reset
        stopMonitoringBlocking(endReason)
        // stopMonitoringBlocking saves the current DGP with endReason before a new DGP opens with
        // startReason. Both run under the same lock, so no other blocking call can run in between.
        startMonitoringBlocking(startReason)
    }

    fun restartMonitors(dgpStartReason: String, dgpEndReason: String) {
        // Same main-thread dispatch as the other Async entry points.
        val runnable = Runnable { restartMonitorsBlocking(dgpStartReason, dgpEndReason) }

        if (Looper.getMainLooper().thread == Thread.currentThread())
            Thread(runnable).start()
        else
            runnable.run()
    }

    override fun onLegalDocumentStatusChanged() {
        RMLog.logV("MonitorManager.onLegalDocumentStatusChanged")
        val newStatus = TermsManager.isTermsAccepted()
        // Acts only on a real change. Acceptance restarts with legalDocumentsAccepted, and
        // withdrawal restarts with newLegalDocuments. The restart's start step then reads the
        // updated monitoringAllowed to decide whether individual monitors run.
        if (newStatus != monitoringAllowed) {
            // Stop or start monitors
            monitoringAllowed = !monitoringAllowed
            RMLog.logV("MonitorManager.onLegalDocumentStatusChanged restartMonitors allow monitoring = $monitoringAllowed")
            if (monitoringAllowed) {
                restartMonitors("legalDocumentsAccepted", "legalDocumentsAccepted")
            } else {
                restartMonitors("newLegalDocuments", "newLegalDocuments")
            }
        }
    }
}
