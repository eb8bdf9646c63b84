/*
 * Dispatches on functionId: id 0 sets the KycOcrActivity view model's count to 2; any other id
 * copies every key of a JSON object into a Ktor HeadersBuilder.
 */
package com.branelin.usagetracking

import io.ktor.http.HeadersBuilder
import org.json.JSONObject

class JsonHeadersFunction(
    val source: Any?,
    val functionId: Int
) : (Any) -> Any {
    override fun invoke(builder: Any): Any = when (functionId) {
        0 -> {
            builder as Boolean
            (source as KycOcrActivity).apply {
                viewModel.count = 2
            }
            Unit
        }
        else -> {
            builder as HeadersBuilder
            val jsonObject = source as JSONObject?
            if (jsonObject != null) {
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.getString(key)
                    builder.append(key, value)
                }
            }
            Unit
        }
    }
}
