/*
 * Reads a settings answer {result, revision, values}: isSuccess when result is SUCCESS, values the
 * string map (null when the server sent none).
 */
package com.quavatix.accountmeter.sdk.internal.network

class ResponseParser(response: NetworkResponse) {
    val isSuccess: Boolean
    val values: Map<String, String>?

    init {
        val json = if (response.success) runCatching { response.parseJson() }.getOrNull() else null
        isSuccess = json?.optString("result") == "SUCCESS"
        values = json?.optJSONObject("values")?.let { v -> v.keys().asSequence().associateWith { v.getString(it) } }
    }
}
