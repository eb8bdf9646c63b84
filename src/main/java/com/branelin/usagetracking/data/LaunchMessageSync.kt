/*
 * Starts SyncMessagesAction in a new coroutine of the given scope. run returns immediately, and
 * the outcome reaches the caller only through callback, which gets the response, a status flag,
 * the new-message flag and the messages.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Message
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class  LaunchMessageSync(private val messages : Array<Message>?, private val missionManager : MissionManager, private val userAccount : String, private val dateFormat : SimpleDateFormat, private val callback : (ApiResponse, Boolean, Boolean, Array<Message>?) -> Unit) {

    fun run(coroutineScope : CoroutineScope) {
        coroutineScope.launch {  SyncMessagesAction(messages, missionManager, userAccount, dateFormat, callback).run() }
    }
}
