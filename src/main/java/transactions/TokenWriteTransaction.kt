/*
 * The token write the JS bridge's setToken runs in one transaction (through ContinuationInvoker):
 * the live tokens of that name for the service are expired, then the new value is inserted.
 */
package transactions

import com.quavatix.accountmeter.sdk.internal.data.DateConverter
import com.quavatix.accountmeter.sdk.internal.data.LogDao
import com.quavatix.accountmeter.sdk.internal.data.Token
import java.util.Date

object TokenWriteTransaction {
    @JvmStatic
    suspend fun runInTransaction(logDao: LogDao, serviceId: String, key: String, value: String) {
        val now = Date()
        val statement = logDao.expireTokensByKeyStatement.acquire()
        statement.bindLong(1, DateConverter.toTimestamp(now)!!)
        statement.bindString(2, serviceId)
        statement.bindString(3, key)
        try {
            statement.executeUpdateDelete()
        } finally {
            logDao.expireTokensByKeyStatement.release(statement)
        }
        logDao.tokenInsertionAdapter.insert(Token(serviceId, key, value, now, null))
    }
}
