/*
 * Moshi adapter for SharePartyService.ExpiringPointResponse, an object holding a boolean status, a
 * nested data object, and the strings msg and status_code. The nested object is read by the Data
 * adapter resolved from Moshi, so that adapter's own required-field checks apply inside it. One
 * String adapter serves both msg and status_code. All four keys must be present and non-null,
 * unknown keys are skipped, and writing emits the keys in the same fixed order.
 */
package com.branelin.usagetracking.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SharePartyService_ExpiringPointResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SharePartyService.ExpiringPointResponse>() {
    /**
     * selectName returns indexes 0 to 3 in this order, and they must match the branches of the
     * when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "data", "msg", "status_code")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "status")

    private val dataAdapter: JsonAdapter<SharePartyService.Data> =
        moshi.adapter(SharePartyService.Data::class.java, emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): SharePartyService.ExpiringPointResponse {
        reader.beginObject()
        var status: Boolean? = null
        var data: SharePartyService.Data? = null
        var msg: String? = null
        var statusCode: String? = null
        // For {"status":true,"msg":"ok","status_code":"200"} the loop ends with data still null,
        // so the return below throws a missing-property error for data.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> data = dataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                2 -> msg = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("msg", "msg", reader)
                3 -> statusCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("statusCode", "status_code", reader)
                -1 -> {
                    // Unknown name, skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SharePartyService.ExpiringPointResponse(
            status ?: throw Util.missingProperty("status", "status", reader),
            data ?: throw Util.missingProperty("data_", "data", reader),
            msg ?: throw Util.missingProperty("msg", "msg", reader),
            statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader),
        )
    }

    /**
     * Fields are written in options order. The nested data goes through the Data adapter, so its
     * keys come out as expiring_point and then expiring_date.
     */
    override fun toJson(writer: JsonWriter, value_: SharePartyService.ExpiringPointResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("status_code")
        stringAdapter.toJson(writer, value_.statusCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(SharePartyService.ExpiringPointResponse)")
    }
}
