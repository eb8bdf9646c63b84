/*
 * Runs DeleteServicesQuery on the preference DAO for one ConfigEntity and returns whatever the
 * query yields as Any?.
 */
package com.quavatix.accountmeter.sdk.internal.background

import android.annotation.SuppressLint
import androidx.room.CoroutinesRoom
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.ConfigEntity
import com.quavatix.accountmeter.sdk.internal.data.InsertSyncActivitiesCallable
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the preference DAO's transactional query for a single entity.
 */
internal class DeleteServicesLambda(val database: AccountMeterDatabase, val config: ConfigEntity) :
    suspend (CoroutineScope) -> Any? {

    @SuppressLint("RestrictedApi")
    override suspend fun invoke(scope: CoroutineScope): Any? =
        database.getPreferenceDao().run {
            // The entity is wrapped in a one-element list. Passing true runs the query in a
            // transaction, and execute suspends until it finishes.
            CoroutinesRoom.execute(database, true, InsertSyncActivitiesCallable(this, listOf(config)))
        }
}
