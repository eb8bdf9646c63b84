/*
 * Finishes a message load. It stamps lastLoadTime and, on success, runs LaunchMessageSync with the
 * messages, user key, date format and the loadMessages callback. It blocks the calling thread on
 * Dispatchers.IO until the sync finishes. Failures go to failureCallback, not to the loadMessages
 * callback.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Message
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class MessageListResponseCallback(
    val manager: MissionManager,
    val lastLoadTime: Long,
    val failureCallback: (ApiResponse) -> Unit,
    val userKey: String,
    val dateFormat: SimpleDateFormat,
    val outerCallback: (ApiResponse, Boolean, Boolean, Array<Message>?) -> Unit
) : (ApiResponse, Array<Message>?, Int) -> Unit {
    override fun invoke(response: ApiResponse, messages: Array<Message>?, status: Int) {
        val loadTime = lastLoadTime
        val missionManager = manager
        // This is written before the success check, so a failed load also restarts the interval
        // that checkNextRefresh reports.
        missionManager.lastLoadTime = loadTime
        if (response.isSuccess()) {
            val io = Dispatchers.IO
            val key = userKey
            val callback = outerCallback
            val format = dateFormat
            runBlocking(io) { LaunchMessageSync(messages, missionManager, key, format, callback).run(this) }
        } else {
            failureCallback(response)
        }
    }
}
