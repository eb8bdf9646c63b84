/*
 * Builds a call to rmLoginProcessor.onRequest and evaluates it in the given WebView, without
 * waiting for a result. The request id, type, serialized request and origin are each passed
 * through JSONObject.quote, so each arrives in JS as a string literal, and enabled is appended
 * bare as true or false.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import android.webkit.WebView

import org.json.JSONObject

/**
 * Helper task class which executes the JS onRequest callback of the login processor
 */
internal class OnRequestScriptTask(
    private val request: JSONObject,
    private val webView: WebView,
    private val requestId: String,
    private val requestType: String,
    private val origin: String,
    private val enabled: Boolean
) {

    fun run() {
        val payload = request.toString()
        // The JSON text is quoted a second time, so JS receives a string to parse rather than an
        // object; {"a":1} becomes "{\"a\":1}".
        val jsEscapedPayload = JSONObject.quote(payload)
        val stringBuilder = StringBuilder("rmLoginProcessor.onRequest(")
            .append(JSONObject.quote(requestId))
            .append(", ")
            .append(JSONObject.quote(requestType))
            .append(", ")
            .append(jsEscapedPayload)
            .append(", ")
            .append(JSONObject.quote(origin))
            .append(", ")
        val script = stringBuilder.append(enabled).append(");").toString()
        webView.evaluateJavascript(script, null)
    }
}
