/*
 * Runs one heartbeat against the database: it drops data older than 14 days, then compares a
 * virtual clock with stored timestamps to decide which periodic actions are due. Virtual time is
 * the stored boot time plus elapsed realtime, so changes to the wall clock do not move it. The DGP
 * save check runs first, then the upload, then the settings fetch with its upload retry. PostSettingsTasks.refreshStringsAndProcessors()
 * runs on every pass whatever the checks decide.
 */
package com.quavatix.accountmeter.sdk.internal.background

import android.os.SystemClock
import com.quavatix.accountmeter.sdk.internal.core.PostSettingsTasks
import com.quavatix.accountmeter.sdk.internal.core.MonitorManager
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.TimeCorrectionSettings
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar
import java.util.Date

/**
 * Coroutine body of the heartbeat: prunes old data and triggers the timed DGP,
 * upload and settings actions that are due.
 */
internal class HeartbeatTimerTask(val database: AccountMeterDatabase) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        database.run {
            val cal = Calendar.getInstance()
            cal.time = Date()
            // Subtracting from DAY_OF_YEAR lets Calendar roll back across month and year
            // boundaries.
            cal.add(Calendar.DAY_OF_YEAR, -14)
            val twoWeeksAgo = cal.time
            deleteDataOlderThan(twoWeeksAgo)

            //check to see if we should perform any actions
            val monitor = MonitorManager

            monitor.checkThread("MonitorManager.onHeartbeatTimerTask")

            //We only compare virtualClockTimes
            val timeCorrectionSettings = TimeCorrectionSettings.instance.store
            val bootDateTime = timeCorrectionSettings.getLong("bootDateTime")
            val virtualTime = bootDateTime + SystemClock.elapsedRealtime()

            // With no startTime the reference is 0, so the DGP check below fires whenever
            // virtualTime exceeds dgpInterval.
            val keysetCreationTime = monitor.startTime?.let { it.date.time } ?: 0L

            val internalSettings = InternalSettings2.store
            val lastUploadVirtualTime = internalSettings.getLong("lastDgpUploadVirtualTime")
            val lastSettingsDownloadVirtualTime =
                internalSettings.getLong("lastSettingsDownloadVirtualTime")

            val publicSettings = AccountMeterSettings.store
            // Settings are stored in seconds and scaled to milliseconds to match elapsedRealtime.
            // For example, 3600 becomes 3,600,000.
            val dgpInterval = publicSettings.getInteger("dgpInterval") * 1000L
            val dgpUploadIntervalNonroaming = publicSettings.getInteger("dgpUploadIntervalNonroaming") * 1000L
            val dgpSettingsInterval = publicSettings.getInteger("settingsInterval") * 1000L

            // Example: the last upload was at 1,000,000 ms with a 600 s interval. A virtualTime of
            // 1,700,000 exceeds 1,600,000 and uploads. A virtualTime of 900,000 also uploads
            // because it is earlier than the last upload.
            val shouldUploadNonRoaming =
                virtualTime > lastUploadVirtualTime + dgpUploadIntervalNonroaming || virtualTime < lastUploadVirtualTime
            val shouldFetchSettings =
                virtualTime > lastSettingsDownloadVirtualTime + dgpSettingsInterval || virtualTime < lastSettingsDownloadVirtualTime

            //end the current DGP once its interval has passed or the clock went backwards
            if (virtualTime > keysetCreationTime + dgpInterval || virtualTime < keysetCreationTime) {
                monitor.saveDgpAndReset("dgpTimer")
            }

            if (shouldUploadNonRoaming) {
                monitor.uploadDgpFilesBlocking()
            }

            if (shouldFetchSettings) {
                monitor.fetchSettingsBlocking()

                PostSettingsTasks.refreshDocumentsAndClock()

                //retry a failed DGP upload on the settings timer
                if (monitor.uploadFailed) {
                    monitor.uploadDgpFilesBlocking()
                }
            }

            PostSettingsTasks.refreshStringsAndProcessors()
        }
    }
}
