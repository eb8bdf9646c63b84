/*
 * Moshi adapter for SharePartyService.SurveyReportResponse, an object holding a boolean status and
 * the strings msg and status_code. fromJson scans the keys once against a fixed Options table,
 * sends each value to the matching adapter and skips unknown keys. Once the object closes, every
 * field must have been seen, or a missing-property error is thrown. toJson writes the three keys
 * in the same order.
 */
package com.branelin.usagetracking.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SharePartyService_SurveyReportResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SharePartyService.SurveyReportResponse>() {
    /**
     * selectName indexes: 0 is status, 1 is msg, 2 is status_code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "msg", "status_code")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): SharePartyService.SurveyReportResponse {
        reader.beginObject()
        var status: Boolean? = null
        var msg: String? = null
        var statusCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws at once. That is separate from an
                // absent key, which is only detected after endObject.
                0 -> status = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> msg = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("msg", "msg", reader)
                2 -> statusCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("statusCode", "status_code", reader)
                -1 -> {
                    // Unknown name, skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SharePartyService.SurveyReportResponse(
            status ?: throw Util.missingProperty("status", "status", reader),
            msg ?: throw Util.missingProperty("msg", "msg", reader),
            statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SharePartyService.SurveyReportResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("status_code")
        stringAdapter.toJson(writer, value_.statusCode)
        writer.endObject()
    }

    /**
     * Capacity 60 equals the length of the appended text, so the builder never grows.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(SharePartyService.SurveyReportResponse)")
    }
}
