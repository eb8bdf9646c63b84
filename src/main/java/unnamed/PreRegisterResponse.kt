/*
 * A reply holding a boolean status, a nested Data, a message string and a status code.
 */
package unnamed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreRegisterResponse(
    val status: Boolean,
    val data: Data,
    val msg: String,
    @Json(name = "status_code")
    val statusCode: String
)
