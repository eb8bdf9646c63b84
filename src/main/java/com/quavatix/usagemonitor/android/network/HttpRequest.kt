/*
 * One blocking HTTP request of the SDK on OkHttp: a GET without parameters, a form POST with them,
 * a binary POST with a body.
 * Network errors give an unsuccessful response with code -1.
 */
package com.quavatix.usagemonitor.android.network

import com.quavatix.usagemonitor.android.utils.RMLog
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

open class HttpRequest(val url: String, val params: Map<String, String>? = null, val body: ByteArray? = null) {
    companion object {
        private val client = OkHttpClient.Builder().callTimeout(60, TimeUnit.SECONDS).build()
    }

    fun execute(): HttpResponse {
        val builder = Request.Builder().url(url)
        if (params != null) {
            val form = FormBody.Builder()
            for ((key, value) in params) form.add(key, value)
            builder.post(form.build())
        }
        if (body != null) builder.post(body.toRequestBody("application/octet-stream".toMediaType()))
        return try {
            client.newCall(builder.build()).execute().use { HttpResponse(it.isSuccessful, it.code, it.body?.bytes()) }
        } catch (e: IOException) {
            RMLog.logE("HttpRequest $url failed: ${e.message}")
            HttpResponse(false, -1, null)
        }
    }
}
