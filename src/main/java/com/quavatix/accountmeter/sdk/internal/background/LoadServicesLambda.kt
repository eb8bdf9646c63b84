/*
 * Reads every row of the service table through the diagnostic log DAO's database, maps the results
 * with ServiceListQuery and returns them as Any?.
 */
package com.quavatix.accountmeter.sdk.internal.background

import android.annotation.SuppressLint
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.ServiceListQuery
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that loads all service rows ordered by id.
 */
internal class LoadServicesLambda(val database: AccountMeterDatabase) : suspend (CoroutineScope) -> Any? {

    @SuppressLint("RestrictedApi")
    override suspend fun invoke(scope: CoroutineScope): Any? =
        database.getDiagnosticLogDao().run {
            // The query has no placeholders, so acquire is given 0 bind arguments. Each column is
            // aliased to its own name, and ORDER BY id ASC returns rows in ascending id order.
            val query = RoomSQLiteQuery.acquire(
                "SELECT `service`.`id` AS `id`, `service`.`status` AS `status`, `service`.`performed_first_sync` AS `performed_first_sync`, `service`.`virtual_time_of_last_sync_attempt` AS `virtual_time_of_last_sync_attempt`, `service`.`virtual_time_of_last_successful_sync` AS `virtual_time_of_last_successful_sync`, `service`.`virtual_time_of_last_successful_deep_sync` AS `virtual_time_of_last_successful_deep_sync` FROM service ORDER BY id ASC",
                0
            )
            val signal = createCancellationSignal()
            // false runs the read outside a transaction. The cancellation signal lets cancelling
            // the calling coroutine abort the running query.
            CoroutinesRoom.execute(database, false, signal, ServiceListQuery(this, query))
        }
}
