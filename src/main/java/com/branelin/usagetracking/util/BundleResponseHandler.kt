/*
 * Converts a key/value JSON array from the network layer into a Bundle of strings and passes it,
 * with the response, to the callback. Failures pass null instead of a bundle.
 */
package com.branelin.usagetracking.util

import android.os.Bundle
import android.util.Log

import com.branelin.usagetracking.app.net.ApiCallback
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.app.net.BundleNetResponse

class BundleResponseHandler(
    private val callback: (ApiResponse, Bundle?) -> Unit
) : ApiCallback() {
    override fun onFailure(response: ApiResponse) {
        callback.invoke(
            response,
            null
        )
    }

    override fun onSuccess(response: ApiResponse) {
        // Assumes a BundleNetResponse whose elements each have a "key" string and a "value".
        // Another response type throws ClassCastException, and a missing key throws JSONException.
        val bundleNetResponse = response as BundleNetResponse
        val bundle = Bundle()

        val array = bundleNetResponse.array

        for (i in 0..<array.length()) {
            val key = array.getJSONObject(i).getString("key")
            val value = array.getJSONObject(i).get("value")

            // Every scalar is stored as a string, e.g. 3 becomes "3", 2.5 becomes "2.5" and true
            // becomes "true". A repeated key keeps the last value written.
            when (value) {
                is Int -> {
                    bundle.putString(key, value.toString())
                }

                is Long -> {
                    bundle.putString(key, "$value")
                }

                is Float -> {
                    bundle.putString(key, "$value")
                }

                is Double -> {
                    bundle.putString(key, "$value")
                }

                is String -> {
                    bundle.putString(key, value)
                }

                is Boolean -> {
                    bundle.putString(key, value.toString())
                }

                else -> {
                    // Nested objects, arrays and JSON null land here; they are logged and left out
                    // of the bundle.
                    Log.e(
                        "dev_tag",
                        "unknown type: " +
                            "key=" + key +
                            ", value=" + value +
                            ", type=" + value::class.java.simpleName
                    )
                }
            }
        }
        callback.invoke(response, bundle)
    }

}
