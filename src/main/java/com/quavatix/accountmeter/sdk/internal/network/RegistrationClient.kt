/*
 * Registration call: POSTs the user's credentials and the nonce to the registration URL.
 */
package com.quavatix.accountmeter.sdk.internal.network

class RegistrationClient(private val url: String, private val credentials: String?, private val nonce: ByteArray?) {
    fun execute(url: String = this.url): NetworkResponse {
        val params = hashMapOf("username" to credentials.orEmpty(), "nonce" to String(nonce ?: ByteArray(0)))
        NetworkRequest(url, params)
        return NetworkClient.post(url, params)
    }
}

enum class RegistrationStatus { SUCCESS, INVALID_CREDENTIALS, INVALID_RESPONSE, UNKNOWN_ERROR, NETWORK_ERROR, TIMEOUT }

/**
 * Reads a registration answer {result, clientId, displayName, panelistId}; no answer is
 * NETWORK_ERROR, an unreadable one INVALID_RESPONSE, an unknown result UNKNOWN_ERROR.
 */
class RegistrationResultParser(response: NetworkResponse) {
    var status = RegistrationStatus.NETWORK_ERROR
    var clientId: String? = null
    var displayName: String? = null
    var panelistId: String? = null

    init {
        if (response.body != null) {
            val json = runCatching { response.parseJson() }.getOrNull()
            status = if (json == null) RegistrationStatus.INVALID_RESPONSE
            else RegistrationStatus.entries.find { it.name == json.optString("result") } ?: RegistrationStatus.UNKNOWN_ERROR
            clientId = json?.optString("clientId")?.takeIf { it.isNotEmpty() }
            displayName = json?.optString("displayName")?.takeIf { it.isNotEmpty() }
            panelistId = json?.optString("panelistId")?.takeIf { it.isNotEmpty() }
        }
    }
}
