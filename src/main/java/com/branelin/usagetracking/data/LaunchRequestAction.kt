/*
 * Runs InvokeRequestAction in a new coroutine of the given scope and returns its Job, so the
 * caller can join or cancel the delivery.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class  LaunchRequestAction(private val handler : (Any?, Any?, Any?, Any?) -> Unit, private val response : ApiResponse) {
    fun run(coroutineScope : CoroutineScope) : Job {
        return coroutineScope.launch { InvokeRequestAction(handler, response).run() }
    }
}
