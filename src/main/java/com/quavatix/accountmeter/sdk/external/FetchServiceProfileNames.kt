/*
 * Looks up the profile names saved for one service and hands them to a callback. It returns
 * without calling the callback when no database is set or the service row is missing. Otherwise it
 * reads the profile rows through Room's coroutine executor, turns each row into its name and
 * passes the list on. Any exception is logged with the service id and not rethrown, so the
 * callback is not called then.
 */
package com.quavatix.accountmeter.sdk.external

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.quavatix.accountmeter.demo.ui.ProfileNamesCallback
import com.quavatix.accountmeter.sdk.internal.data.ProfileQueryCallable
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger

/**
 * Gets the profile names for given service.
 */
class FetchServiceProfileNames(private val serviceId: String, private val callback: ProfileNamesCallback) {

    suspend operator fun invoke() {
        try {
            val db = AccountMeterState.database ?: return

            // Check service exists.
            db.getDiagnosticLogDao().getService(serviceId) ?: return

            val serviceDao = db.getServiceDao()
            // Ordering by date_created gives the names in the order their profiles were saved.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM profile WHERE service_id = ? ORDER BY date_created", 1)
            query.bindString(1, serviceId)
            val signal: CancellationSignal? = createCancellationSignal()
            val profiles = CoroutinesRoom.execute(serviceDao.database, false, signal, ProfileQueryCallable(serviceDao, query))
                .map { it.profileName }
            callback.invoke(profiles)
        } catch (ex: Exception) {
            AppLogger.reportError(serviceId, "Failed to getServiceProfileNames for service_id {1}", serviceId)
        }
    }
}
