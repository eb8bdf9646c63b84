/*
 * Three nullable string fields, each read from and written to a snake_case JSON key.
 */
package unnamed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "registration_id")
    val registrationId: String?,
    @Json(name = "am_email")
    val amEmail: String?,
    @Json(name = "rm_email")
    val rmEmail: String?
)
