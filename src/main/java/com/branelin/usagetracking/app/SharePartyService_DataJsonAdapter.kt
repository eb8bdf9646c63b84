/*
 * Moshi adapter that reads and writes SharePartyService.Data as a JSON object with the keys
 * expiring_point (Int) and expiring_date (Long). fromJson walks the object's keys once, matches
 * each against a fixed Options table, and hands the value to the Int or Long adapter taken from
 * the Moshi instance. toJson writes both keys in a fixed order. Both fields are required and must
 * not be null when read.
 */
package com.branelin.usagetracking.app

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SharePartyService_DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SharePartyService.Data>() {
    /**
     * Order matters: selectName returns the index into this list, so in the when below 0 is
     * expiring_point and 1 is expiring_date.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expiring_point", "expiring_date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expiringPoint")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expiringDate")

    override fun fromJson(reader: JsonReader): SharePartyService.Data {
        reader.beginObject()
        var expiringPoint: Int? = null
        var expiringDate: Long? = null
        // Example: {"expiring_point":5,"x":1,"expiring_date":9} matches 0, then -1 (skipped), then
        // 1. A repeated key simply overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> expiringPoint = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expiringPoint", "expiring_point", reader)
                1 -> expiringDate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expiringDate", "expiring_date", reader)
                -1 -> {
                    // Unknown name, skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared, so the call throws instead
        // of using a default.
        return SharePartyService.Data(
            expiringPoint ?: throw Util.missingProperty("expiringPoint", "expiring_point", reader),
            expiringDate ?: throw Util.missingProperty("expiringDate", "expiring_date", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SharePartyService.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiring_point")
        intAdapter.toJson(writer, value_.expiringPoint)
        writer.name("expiring_date")
        longAdapter.toJson(writer, value_.expiringDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(SharePartyService.Data)")
    }
}
