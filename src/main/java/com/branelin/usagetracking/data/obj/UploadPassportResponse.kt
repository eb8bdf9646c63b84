/*
 * Carries non-null status, msg and statusCode; the @Json annotation binds statusCode to key
 * status_code.
 */
package com.branelin.usagetracking.data.obj

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadPassportResponse(
    val status: Boolean,
    val msg: String,
    @Json(name = "status_code") val statusCode: String
)
