/*
 * Runs DispatchCallbackAction in a new coroutine of the given scope and returns its Job, so the
 * caller can wait for or cancel the callback delivery.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class  LaunchCallbackAction(private val callback : (ApiResponse, Boolean, Boolean, Array<Message>?) -> Unit, private val response : ApiResponse) {
    fun run(coroutineScope : CoroutineScope) : Job {
        return coroutineScope.launch { DispatchCallbackAction(callback, response).run() }
    }
}
