/*
 * Turns a batch of Message objects into ReadMessage rows for one account, writes them with a
 * blocking insert, then runs the callback on the Default dispatcher.
 */
package com.branelin.usagetracking.data.repo

import com.branelin.usagetracking.data.obj.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InsertMessagesAction(
    private val messages: Array<out Message>,
    private val account: String,
    private val repo: UsageRepository,
    private val callback: () -> Unit
) {

    suspend operator fun invoke() {

        val insert = messages.map { message ->

            ReadMessage(
                account = account,
                mId = message.id,
                time = message.date,
                read = message.isRead
            )

        }.toTypedArray()

        val dao = repo.database.messageDao()
        val db = dao.db
        db.assertNotSuspendingTransaction()
        // A single transaction makes the batch all-or-nothing, and an empty array still commits
        // and reaches the callback.
        db.beginTransaction()
        try {
            dao.insertAdapter.insert(insert)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        withContext(Dispatchers.Default) {

            callback()

        }

    }

}
