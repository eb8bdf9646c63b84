/*
 * Models an ID card upload reply as a status flag, a message, a status_code string and optional
 * UploadIdCardData, decoded by Moshi.
 */
package com.branelin.usagetracking.data.obj

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadIdCardResponse(
        val status: Boolean,
        val data: UploadIdCardData?,
        val msg: String,
        @Json(name = "status_code")
        val statusCode: String
)
