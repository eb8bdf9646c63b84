/*
 * Opens a tapped inbox message in MessageDetailActivity and marks it read in the local store
 * (MessageSendAction) for the signed-in account.
 */
package com.branelin.usagetracking

import android.content.Intent
import com.branelin.usagetracking.data.MissionManager
import com.branelin.usagetracking.data.MessageSendAction
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.UserMissionApi

class MessageItemListener(private val fragment: InboxFragment) : (Message) -> Unit {
    override fun invoke(message: Message) {
        val context = fragment.context ?: return
        UserMissionApi.loadAccount(context) { _: Any?, account: Any?, _: Any? ->
            MessageSendAction(fragment, message, MissionManager.instance!!).invoke((account as UserAccount?)?.account)
            fragment.adapter.notifyDataSetChanged()
        }
        context.startActivity(Intent(context, MessageDetailActivity::class.java).putExtra("keyMessage", message))
    }
}
