/*
 * The SDK's HTTP calls: GET with query parameters, POST with a form body or raw bytes. A failed connection
 * gives a response with code -1 and no body; every answer, any status, keeps its body.
 */
package com.quavatix.accountmeter.sdk.internal.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

class NetworkResponse(val code: Int, val body: ByteArray?) {
    val success get() = code in 200..299

    fun parseJson(): JSONObject? = body?.let { JSONObject(String(it)) }
}

object NetworkClient {
    fun get(url: String, params: Map<String, String>?): NetworkResponse {
        val query = encode(params)
        return send("GET", if (query.isEmpty()) url else url + (if ('?' in url) "&" else "?") + query, null)
    }

    fun post(url: String, params: Map<String, String>?): NetworkResponse =
        send("POST", url, encode(params).toByteArray(), "application/x-www-form-urlencoded")

    fun postBytes(url: String, data: ByteArray): NetworkResponse = send("POST", url, data, "application/octet-stream")

    private fun encode(params: Map<String, String>?) =
        params.orEmpty().entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }

    private fun send(method: String, url: String, body: ByteArray?, type: String? = null): NetworkResponse = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.connectTimeout = 15000
        connection.readTimeout = 30000
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", type)
            connection.outputStream.use { it.write(body) }
        }
        val code = connection.responseCode
        val body = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() }
        NetworkResponse(code, body)
    } catch (e: IOException) {
        NetworkResponse(-1, null)
    }
}
