/*
 * Deletes stored data dated more than MAX_SYNC_AGE days before now, and does nothing when no
 * database is set.
 */
package com.quavatix.accountmeter.sdk.external

import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import java.util.Calendar
import java.util.Date

/**
 * Deletes stored data older than 14 days.
 */
class PruneOldSyncDataAction {

    companion object {
        // Age in days after which data gets deleted during pruning.
        const val MAX_SYNC_AGE = 14
    }

    suspend operator fun invoke() {
        val cal = Calendar.getInstance()
        cal.time = Date()
        // Subtracting days crosses month and year ends, so 5 January becomes 22 December of the
        // year before.
        cal.add(Calendar.DAY_OF_YEAR, -MAX_SYNC_AGE)
        AccountMeterState.database?.deleteDataOlderThan(cal.time)
    }
}
