/*
 * A successful answer whose data is a JSON array; callers read it as data or array.
 */
package com.branelin.usagetracking.app.net

import org.json.JSONArray

class BundleNetResponse(code: Int, message: String, @JvmField val data: JSONArray) : ApiResponse(code, message, true) {
    val array: JSONArray get() = data

    override fun data(): Any = data
}
