/*
 * Process-wide entry points for the SDK: registering a user, accepting terms, scheduling
 * background sync, logging out and looking up how a service is displayed. The object holds no
 * state of its own; everything lives in the settings stores, AccountMeterState's scope and
 * database, and WorkManager. acceptTerms writes termsAgreed and a one-time acceptance time before
 * running RegistrationTask, and schedulePeriodicSync calls it first whenever termsAgreed is unset.
 * The tag "PeriodicSyncWorker" set when scheduling is the same tag logout cancels by.
 */
package com.quavatix.accountmeter.sdk.external

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.webkit.CookieManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.quavatix.accountmeter.sdk.internal.background.PeriodicSyncWorker
import com.quavatix.accountmeter.sdk.internal.core.ClearAllTablesAction
import com.quavatix.accountmeter.sdk.internal.core.MonitorManager
import com.quavatix.accountmeter.sdk.internal.core.RegistrationRequest
import com.quavatix.accountmeter.sdk.internal.core.RegistrationSequence
import com.quavatix.accountmeter.sdk.internal.core.RegistrationTask
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.DiagnosticSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.LegalDocumentSettings
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.StoreEditor
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import com.quavatix.accountmeter.sdk.internal.utils.ClockSync
import java.io.File
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * Provides static functions that can manage the AccountMeter SDK.
 */

object AccountMeterSdk {

    /**
     * Indicates whether the device has been deactivated.
     */

    fun isDeviceDeactivated(): Boolean {
        // AccountMeterSetupActivity.startConnection reads this to decide whether a manual sync may
        // start.
        return (AccountMeterSettings.store).getBoolean("deactivateDevice")
    }

    /**
     * Indicates whether there is a client ID in the settings.
     */

    fun hasClientId(): Boolean {
        // A null client ID and an empty string both count as no client ID.
        return !(AccountMeterSettings.store).getString("clientId").isNullOrEmpty()
    }

    /**
     * Logs the device out:
     *      * The periodic sync is cancelled.
     *      * The stored data, the cookies and all settings are cleared.
     */

    fun logout() {
        MonitorManager.endDgpAsync("logout")
        val workManager = WorkManager.getInstance(com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext)
        // Matches the tag added in schedulePeriodicSync, so the unique periodic work and any other
        // work carrying that tag are cancelled.
        workManager.cancelAllWorkByTag("PeriodicSyncWorker")
        // Table clearing is launched on the shared scope and is not awaited, so it may still be
        // running when logout returns.
        AccountMeterState.scope.launch { ClearAllTablesAction().run() }
        // Passing null means no completion callback, so cookie removal is not awaited either.
        CookieManager.getInstance().removeAllCookies(null)
        AccountMeterSettings.clear()
        DiagnosticSettings.clear()
        InternalSettings2.clear()
        LegalDocumentSettings.clear()
    }

    /**
     * Registers the user with the server.
     *
     * When the dev server app is installed, the dev server settings are stored first.
     *
     * @param username The user to register
     * @param onSuccess Called when the registration succeeded.
     * @param onFailure Called when the registration failed.
     */

    fun register(username: String, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        val packageManager = (com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.packageManager)

        // Configure the internal logic for dev debugging
        val devServerAppInstalled = try {
            // getPackageInfo throws when the package is absent, and catching that exception is how
            // absence is detected.
            packageManager.getPackageInfo("com.quavatix.connecttodevserver", PackageManager.GET_ACTIVITIES)
            packageManager.checkSignatures(
                com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.packageName,
                "com.quavatix.connecttodevserver"
            ) == PackageManager.SIGNATURE_MATCH
        } catch (e: Exception) {
            // Package not found:  do nothing in this case
            false
        }
        // Each pair from getServerUrls becomes one key/value in the editor, and a single commit
        // after the loop writes them all.
        if (devServerAppInstalled) {
            val serverSettings = AccountMeterSettings.getServerUrls("dev.metrics-host.example")
            val editor = StoreEditor(AccountMeterSettings.store)
            serverSettings.forEach {
                editor.modifications[it.first] = it.second
                com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("set ${it.first} = ${it.second}")
            }
            editor.commit()
        }

        // Start the registration
        val task = RegistrationRequest(username, onSuccess, onFailure)
        // register returns at once, and the outcome reaches the caller only through the callbacks
        // held by the request.
        AccountMeterState.scope.launch { RegistrationSequence(task).run() }
    }

    /**
     * Notifies the SDK that the participant has accepted the terms of the program.
     *
     *    * Sets the termsAgreed setting if it is not set yet.
     *    * If no acceptance time has been stored yet, stores it and runs the registration
     *      task, on a new thread when called from the main thread.
     */

    fun acceptTerms() {

        // Indicate in settings that the terms have been accepted.
        val internalStore = InternalSettings2.store
        val internalEditor = StoreEditor(internalStore)
        val changedKeys = HashSet<String>()
        // The flag is stored as the string "true". When it is already set, nothing is committed
        // and InternalSettings2.b is not called, so repeat calls write nothing.
        if (!internalStore.getBoolean("termsAgreed")) {
            changedKeys.add("termsAgreed")
            internalEditor.modifications["termsAgreed"] = true.toString()
        }
        if (changedKeys.size > 0) {
            internalEditor.commit()
            InternalSettings2.onKeysAffected(changedKeys)
        }

        // Store the acceptance time once
        val diagnosticStore = DiagnosticSettings.store
        // A stored value of zero or less counts as not yet accepted. While a positive time is
        // stored, every later call skips the whole block, including RegistrationTask.
        if (diagnosticStore.getLong("acceptedTermsVirtualTime") <= 0L) {
            val bootTime = ClockSync.readLong("bootDateTime")
            // The wall-clock acceptance time is the boot time plus the milliseconds since boot;
            // for example, bootDateTime 1,000,000 and elapsedRealtime 5,000 give 1,005,000.
            val acceptedTime = SystemClock.elapsedRealtime() + bootTime
            val diagnosticEditor = StoreEditor(diagnosticStore)
            val changedDiagnosticKeys = HashSet<String>()
            if (diagnosticStore.getLong("acceptedTermsVirtualTime") != acceptedTime) {
                changedDiagnosticKeys.add("acceptedTermsVirtualTime")
                diagnosticEditor.modifications["acceptedTermsVirtualTime"] = acceptedTime.toString()
            }
            // Same pattern as termsAgreed: commit and notify only when a key changed.
            if (changedDiagnosticKeys.size > 0) {
                diagnosticEditor.commit()
                DiagnosticSettings.onKeysAffected(changedDiagnosticKeys)
            }

            // The monitor start time is set before startDgpAsync is called.
            MonitorManager.startTime = ClockSync.currentTime()
            MonitorManager.startDgpAsync("registration")

            // Execute the registration action on a background thread
            val task = RegistrationTask()
            val mainLooper = Looper.getMainLooper()
            // Comparing the main looper's thread with the current one detects the main thread.
            // There, the task gets its own thread; on any other thread it runs synchronously, and
            // acceptTerms returns only after it finishes.
            if (mainLooper.thread === Thread.currentThread()) {
                Thread(task).start()
            } else {
                task.run()
            }
        }
    }

    /**
     * Schedules a periodic synchronization.
     *
     * Accepts the terms first if they have not been accepted yet.
     *
     * Synchronization with the server will happen automatically in the background when a
     * network connection is available, using an Android Worker class.
     */

    fun schedulePeriodicSync() {
        if (!(InternalSettings2.store).getBoolean("termsAgreed")) {
            acceptTerms()
        }

        // (Re-)schedule the sync worker
        val workManager = WorkManager.getInstance(com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // 15 minutes is the shortest period WorkManager allows. With a 5-minute flex, each run may
        // happen in the last 5 minutes of every period, and only while a network is connected.
        val syncWorkerBuilder = PeriodicWorkRequest.Builder(PeriodicSyncWorker::class.java,
            15, TimeUnit.MINUTES,
            5, TimeUnit.MINUTES)
            .addTag("PeriodicSyncWorker")
            .setConstraints(constraints)

        // REPLACE cancels any existing work of this unique name and enqueues this request, so
        // every call restarts the schedule.
        workManager.enqueueUniquePeriodicWork(
            "PeriodicSyncWorker",
            ExistingPeriodicWorkPolicy.REPLACE,
            syncWorkerBuilder.build())
    }

    /**
     * Builds display data for a service ID from the processor manifest. An unknown ID falls back
     * to defaults: an empty name, index 0, an empty icon path and color "#000000".
     */
    fun createServiceInfo(
        serviceId: String
    ): ServiceDisplayData {

        // Locking the manifest instance keeps all four lookups on one consistent state of the
        // processors map.
        return synchronized(ServiceProcessorManifest) {
            val processors = ServiceProcessorManifest.items
            val serviceName = processors[serviceId]?.serviceName ?: ""
            val displayIndex = processors[serviceId]?.displayIndex ?: 0
            val iconFilename = processors[serviceId]?.iconFile
            val color = processors[serviceId]?.color ?: "#000000"

            val fullIconPath =
                if (iconFilename != null) {
                    // getDir returns the app-private directory of that name, creating it if
                    // needed. For example, iconFilename "a.png" becomes that directory's path
                    // followed by "/a.png".
                    val dir = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.getDir("rushsdk_serviceProcessors", Context.MODE_PRIVATE)
                    File(dir, iconFilename).path
                } else {
                    ""
                }

            ServiceDisplayData(
                serviceName,
                displayIndex,
                fullIconPath,
                color = color
            )
        }
    }

}
