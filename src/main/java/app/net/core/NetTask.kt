/*
 * Sends one request on its dispatcher and reads the answer {status, code, msg, data}: a GET
 * carries the parameters in the query, a POST as a form body. Code 0 is success, with data as a
 * JsonApiResponse (object) or BundleNetResponse (array); any other code is a failure with the
 * server's message. Transport and format failures end in the matching NetErrorType; an HTTP
 * status other than 200 fails with that status as code.
 */
package app.net.core

import app.net.HttpMethod
import com.branelin.usagetracking.app.net.ApiCallback
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.BundleNetResponse
import com.branelin.usagetracking.app.net.JsonApiResponse
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NetTask(private val executor: NetConnection, private val request: NetRequestInfo, private val cb: ApiCallback) {
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun execute() {
        CoroutineScope(dispatcher).launch { executor.deliver(cb, send()) }
    }

    private fun failure(type: NetErrorType) = ApiResponse(type.code, type.message, false)

    private fun send(): ApiResponse {
        val query = request.params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        val get = request.method == HttpMethod.GET
        val body: String
        try {
            val url = executor.baseUrl + request.command + if (get && query.isNotEmpty()) "?$query" else ""
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 15000
            conn.readTimeout = 30000
            conn.requestMethod = request.method.name
            conn.setRequestProperty("User-Agent", executor.userAgent)
            request.extras?.forEach { conn.setRequestProperty(it.key, it.value) }
            if (!get) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                conn.outputStream.use { it.write(query.toByteArray()) }
            }
            if (conn.responseCode != 200) return ApiResponse(conn.responseCode, NetErrorType.RES_HTTP.message, false)
            body = conn.inputStream.bufferedReader().use { it.readText() }
        } catch (e: SocketTimeoutException) {
            return failure(NetErrorType.REQ_TIMEOUT)
        } catch (e: Exception) {
            return failure(NetErrorType.REQ_HTTP)
        }
        val json = try { JSONObject(body) } catch (e: JSONException) { return failure(NetErrorType.RES_BODY_DECODE) }
        if (!json.has("code")) return failure(NetErrorType.RES_BODY_NO_CODE)
        val code = json.optInt("code", Int.MIN_VALUE)
        val msg = json.optString("msg")
        if (code != 0) return ApiResponse(code, msg, false)
        return when (val data = json.opt("data")) {
            is JSONObject -> JsonApiResponse(code, msg, data)
            is JSONArray -> BundleNetResponse(code, msg, data)
            else -> ApiResponse(code, msg, true)
        }
    }
}
