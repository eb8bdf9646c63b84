/*
 * One SDK request, kept for the log: its URL, parameters and, once answered, the response code.
 */
package com.quavatix.accountmeter.sdk.internal.network

import com.quavatix.accountmeter.sdk.internal.utils.AMLog

class NetworkRequest(val url: String, val params: Map<String, String>?) {
    fun handleResponse(response: NetworkResponse) {
        AMLog.logV("Request $url returned ${response.code}")
    }
}
