/*
 * The outcome of an HttpRequest: success for an HTTP 2xx answer, the status code and the body bytes
 * (null when the request failed before an answer came).
 */
package com.quavatix.usagemonitor.android.network

class HttpResponse(val success: Boolean, val code: Int, val body: ByteArray?)
