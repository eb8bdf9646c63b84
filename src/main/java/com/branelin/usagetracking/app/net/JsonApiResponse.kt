/*
 * A successful answer whose data is a JSON object; callers read it as data or json.
 */
package com.branelin.usagetracking.app.net

import org.json.JSONObject

class JsonApiResponse(code: Int, message: String, @JvmField val data: JSONObject) : ApiResponse(code, message, true) {
    val json: JSONObject get() = data

    override fun data(): Any = data
}
