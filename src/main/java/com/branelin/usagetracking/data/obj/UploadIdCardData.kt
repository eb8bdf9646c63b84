/*
 * Carries identity card fields: OCR success flags for the front and back, plus id number, name,
 * birthday, birthplace and address. Each field is nullable, so a JSON key that is absent decodes
 * as null.
 */
package com.branelin.usagetracking.data.obj

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadIdCardData(
        @Json(name = "ocr_front")
        val ocrFront: Boolean?,
        @Json(name = "ocr_back")
        val ocrBack: Boolean?,
        @Json(name = "id_no")
        val id: String?,
        @Json(name = "name")
        val name: String?,
        @Json(name = "birthday")
        val birth: String?,
        @Json(name = "birthplace")
        val birthplace: String?,
        @Json(name = "address")
        val address: String?
) {
    override fun toString() = "UploadIdCardData(" +
            "ocrFront=$ocrFront, " +
            "ocrBack=$ocrBack, " +
            "id=$id, " +
            "name=$name, " +
            "birth=$birth, " +
            "birthplace=$birthplace, " +
            "address=$address" +
            ")"
}
