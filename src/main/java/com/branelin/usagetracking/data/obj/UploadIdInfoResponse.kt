/*
 * Holds status, msg and statusCode, mapped to the JSON key status_code, with a Moshi-generated
 * adapter.
 */
package com.branelin.usagetracking.data.obj

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadIdInfoResponse(
    val status: Boolean,
    val msg: String,
    @Json(name = "status_code") val statusCode: String
)
