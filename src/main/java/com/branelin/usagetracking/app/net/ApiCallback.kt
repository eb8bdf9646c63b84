/*
 * Receives the outcome of one NetRequest. NetRequest attaches its request before sending. A
 * failure reaches onError, which hands it to onFailure unless a subclass takes it itself.
 */
package com.branelin.usagetracking.app.net

import app.net.core.NetRequestInfo

open class ApiCallback {
    @JvmField
    var request: NetRequestInfo? = null

    open fun onSuccess(response: ApiResponse) {}

    open fun onError(response: ApiResponse) {
        onFailure(response)
    }

    open fun onFailure(response: ApiResponse) {}
}

/**
 * Hands every outcome, success or failure, to one function.
 */
open class ApiCallback2(private val fn: (Any?) -> Unit) : ApiCallback() {
    constructor(fn: (Any?) -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int) : this(fn)

    override fun onSuccess(response: ApiResponse) = fn(response)

    override fun onError(response: ApiResponse) = fn(response)
}

typealias ApiUpdateCallback = ApiCallback2
typealias FunctionCallback = ApiCallback2
