/*
 * Chooses the priority for the coming sync from the stored service record and writes it to the
 * processor's syncPriority, where the start and completion steps read it. It has to run before
 * SyncStartLambda for its choice to be used. Current time is measured as virtual time, the stored
 * boot time plus time since boot, the same measure the completion step stamps.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import android.os.SystemClock
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.SyncType
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.TimeCorrectionSettings
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger

internal class SyncTypeResolver(private val database: AccountMeterDatabase?, private val serviceProcessor: ServiceProcessor) {

    suspend operator fun invoke() {
        try {
                // With no database, or if the lookup throws, syncPriority keeps its previous
                // value.
                database?.let {
                    val serviceRecord =
                        database.diagnosticLogDao.getService(serviceProcessor.serviceId)

                    // A service that has never succeeded, with no record or a last successful sync
                    // time of 0, always gets Normal.
                    val syncType =
                        if (serviceRecord == null || serviceRecord.virtualTimeOfLastSuccessfulSync == 0.toLong()) {
                            //we have never successfully sync'd before
                            SyncType.Normal
                        } else {
                            //have we seen either a) a sync timestamp > 1 day after the last deep sync or b) a sync timestamp < last deep sync
                            //if so then work out that we have a device clock discrepancy and upgrade the sync type to be deep
                            val bootDateTime =
                                (TimeCorrectionSettings.instance.store).getLong("bootDateTime")
                            val virtualTimeNow =
                                SystemClock.elapsedRealtime() + bootDateTime

                            // Deep is chosen when now is more than 86,400,000 ms (24 h) past the
                            // last deep sync or earlier than it; e.g. last deep 1,000 and now 500
                            // gives Deep, while now 2,000 gives Normal.
                            if ((virtualTimeNow > (serviceRecord.virtualTimeOfLastSuccessfulDeepSync + (24 * 60 * 60 * 1000))) or (virtualTimeNow < serviceRecord.virtualTimeOfLastSuccessfulDeepSync))
                                SyncType.Deep
                            else {
                                SyncType.Normal
                            }
                        }

                    serviceProcessor.syncPriority = syncType
                }
        } catch (e : Exception) {
            AppLogger.reportError(serviceProcessor.serviceId, "Error during getService from database " + e.message)
        }
    }
}
