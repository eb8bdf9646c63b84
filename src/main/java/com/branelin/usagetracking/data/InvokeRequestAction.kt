/*
 * Forwards a response to the handler, with its three other arguments all null.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse

class  InvokeRequestAction(private val handler : (Any?, Any?, Any?, Any?) -> Unit, private val response : ApiResponse) {
    fun run() {
        handler.invoke(response, null, null, null)
    }
}
