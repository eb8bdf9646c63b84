package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import androidx.room.withTransaction

import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.ContinuationInvoker

/**
 * Helper task class which saves a key/value pair for the current service to the database
 * within a transaction
 */
internal class DatabaseTransactionTask(
    private val database: AccountMeterDatabase?,
    private val bridge: WebViewJsBridge,
    private val key: String,
    private val value: String
) {

    suspend fun run(): Unit? {
        val database = database ?: return null
        val logDao = database.logDao ?: return null
        val serviceId = bridge.serviceProcessor.serviceId

        @Suppress("UNCHECKED_CAST")
        logDao.db.withTransaction(ContinuationInvoker(logDao, serviceId, key, value) as suspend () -> Unit)
        return Unit
    }
}
