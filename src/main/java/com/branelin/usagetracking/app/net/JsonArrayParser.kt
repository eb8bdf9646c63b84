/*
 * Turns an array answer into a typed array, one parse per element, and hands
 * (response, array, size) to its function; a failure gets (response, null, 0).
 */
package com.branelin.usagetracking.app.net

import org.json.JSONObject

fun interface IndexFunction {
    operator fun invoke(index: Int): Any?
}

abstract class JsonArrayParser(fn: Function3<*, *, *, *>) : ApiCallback() {
    @Suppress("UNCHECKED_CAST")
    private val fn = fn as Function3<Any?, Any?, Any?, Any?>

    abstract fun parse(obj: JSONObject): Any?

    abstract fun createArray(size: Int, init: IndexFunction): Array<Any?>

    override fun onSuccess(response: ApiResponse) {
        val json = (response as BundleNetResponse).array
        fn(response, createArray(json.length()) { parse(json.getJSONObject(it)) }, json.length())
    }

    override fun onError(response: ApiResponse) {
        fn(response, null, 0)
    }
}
