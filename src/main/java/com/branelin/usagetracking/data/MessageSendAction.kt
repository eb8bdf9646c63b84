/*
 * Marks one message as read and saves it for the given account by running an insert action
 * synchronously on the IO dispatcher.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.InboxFragment
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.data.repo.InsertMessagesAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class MessageSendAction(
    val owner: InboxFragment,
    val message: Message,
    val repository: MissionManager
) : (String?) -> Unit {

    override fun invoke(accountEmail: String?) {
        // A null email ends the call at once, so the message is neither marked read nor inserted.
        val email = accountEmail ?: return
        message.isRead = true
        val messages = arrayOf(message)
        val repo = repository.repository
        runBlocking(Dispatchers.IO) { InsertMessagesAction(messages, email, repo, {})() }
    }
}
