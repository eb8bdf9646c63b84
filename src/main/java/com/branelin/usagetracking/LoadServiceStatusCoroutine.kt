/*
 * Coroutine body that, while the home fragment still has a view binding, shows the status area and
 * action button and subscribes the fragment to a live list of services. invoke creates a fresh
 * instance and runs it at once; it never suspends. Each row joins a service with the
 * comma-separated names of its profiles, and every emission is handed to StatusUpdateAction
 * through StatusObserver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.branelin.usagetracking

import android.view.View
import androidx.room.RoomSQLiteQuery
import com.quavatix.accountmeter.sdk.internal.data.u_2
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class LoadServiceStatusCoroutine(val fragment: HomeFragment, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as LoadServiceStatusCoroutine).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val binding = fragment.binding
        // A null binding means the fragment has no view, so nothing is shown or observed.
        if (binding != null) {
            binding.statusView.visibility = View.VISIBLE
            val actionButton = binding.actionButton
            actionButton.visibility = View.VISIBLE
            actionButton.setOnClickListener { LaunchAccountMeterCallback(fragment.requireActivity() as MainActivity)(true) }
            val database = AccountMeterState.database
            // The database must be initialised before this runs; otherwise a RuntimeException ends
            // the coroutine after the views have already been made visible.
            if (database == null) {
                throw RuntimeException("Account Meter has not been initialised (database is null")
            }
            val serviceDao = database.getDiagnosticLogDao()
            // LEFT JOIN keeps services that have no profile, and COALESCE turns their null group
            // into an empty string; a service with profiles A and B gives "A, B". The query takes
            // no arguments, hence 0.
            val query = RoomSQLiteQuery.acquire("\n        SELECT \n            s.id AS serviceId, \n            s.status as serviceStatus, \n            s.virtual_time_of_last_sync_attempt as lastSyncAttemptTime,\n            s.virtual_time_of_last_successful_sync as lastSuccessfulSyncTime,\n            COALESCE(GROUP_CONCAT(p.profile_name, ', '), '') as profilesString\n        FROM service s\n        LEFT JOIN profile p ON s.id = p.service_id\n        GROUP BY 1,2,3\n        ORDER BY s.id ASC\n    ", 0)
            // Tracking the service and profile tables makes the LiveData rerun the query whenever
            // either table changes.
            val data = serviceDao.database.invalidationTracker
                .createLiveData(arrayOf("service", "profile"), false, u_2(serviceDao, query))
            val statusUpdateAction = StatusUpdateAction(fragment, binding)
            // Using the fragment's view lifecycle owner ties delivery of updates to its view lifecycle.
            data.observe(fragment.viewLifecycleOwner, StatusObserver(statusUpdateAction))
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LoadServiceStatusCoroutine(fragment, completion as Continuation<Any?>)
}
