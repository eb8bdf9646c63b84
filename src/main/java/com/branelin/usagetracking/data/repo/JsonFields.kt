/*
 * Optional fields of a JSON object: null when the key is absent or holds null.
 */
package com.branelin.usagetracking.data.repo

import org.json.JSONObject

object JsonFields {
    fun getString(key: String, json: JSONObject): String? = if (json.isNull(key)) null else json.getString(key)

    fun getInt(key: String, json: JSONObject): Int? = if (json.isNull(key)) null else json.getInt(key)
}
