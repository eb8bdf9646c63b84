/*
 * Passes the given response to the callback with both boolean flags false and no message array.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Message

class  DispatchCallbackAction(private val callback : (ApiResponse, Boolean, Boolean, Array<Message>?) -> Unit, private val response : ApiResponse) {
    fun run() {
        val flag : Boolean = false
        callback(response, flag, flag, null)
    }
}
