/*
 * Reads a named token for the bridge's service and hands its value back through the shared
 * Ref.ObjectRef rather than a return value. lookup queries the token table for rows that match the
 * service ID and key name and whose date_expired is null, so expired tokens are ignored.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.Token
import com.quavatix.accountmeter.sdk.internal.data.TokenQueryCallable
import kotlin.jvm.internal.Ref

/**
 * Looks up the value of an unexpired token by name and stores it in [resultHolder],
 * or stores null when there is no database or no such token.
 */
internal class TokenLookup(
    private val resultHolder: Ref.ObjectRef<String?>,
    private val database: AccountMeterDatabase?,
    private val session: WebViewJsBridge,
    private val tokenName: String
) {
    suspend fun lookup() {
        val logDao = database?.logDao()
        // Clearing the holder here means a value left from an earlier call never survives a call
        // made without a database.
        if (logDao == null) {
            resultHolder.element = null
            return
        }
        val serviceId = session.serviceProcessor.serviceId
        // Placeholder 1 is the service ID and placeholder 2 is the token name; the bindings below
        // must keep that order.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM token WHERE service_id = ? AND key_name = ? AND date_expired IS NULL", 2
        )
        query.bindString(1, serviceId)
        query.bindString(2, tokenName)
        val cancellationSignal = createCancellationSignal()
        val token: Token? = CoroutinesRoom.execute(
            logDao.roomDatabase, false, cancellationSignal, TokenQueryCallable(logDao, query)
        )
        // The holder gets null when no row matched, so from the holder alone a caller can't tell
        // this case apart from a missing database.
        resultHolder.element = token?.value
    }
}
