/*
 * Reads and writes UploadIdCardResponse as a JSON object with the keys status, data, msg and
 * status_code. fromJson gathers each key into a nullable local and builds the response only once
 * the object closes, so key order in the input does not matter. toJson always writes all four keys
 * in a fixed order. status, msg and status_code must be present and non-null, while data may be
 * absent or null.
 */
package com.branelin.usagetracking.data.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UploadIdCardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UploadIdCardResponse>() {
  /**
   * selectName returns the index of a matching name in this list, so positions 0 to 3 fix the when
   * branches below. A name not in the list returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "data", "msg",
      "status_code")

  private val statusAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "status")

  private val dataAdapter: JsonAdapter<UploadIdCardData> = moshi.adapter(UploadIdCardData::class.java,
      emptySet(), "data")

  /**
   * One String adapter serves both msg and status_code.
   */
  private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

  /**
   * Capacity 42 is the exact length of the result: 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UploadIdCardResponse").append(')') }

  override fun fromJson(reader: JsonReader): UploadIdCardResponse {
    var status: Boolean? = null
    var data: UploadIdCardData? = null
    var msg: String? = null
    var statusCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = statusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        // data has no null check, so a JSON null leaves it null, the same as an absent key.
        1 -> data = dataAdapter.fromJson(reader)
        2 -> msg = msgAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("msg", "msg", reader)
        3 -> statusCode = msgAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("statusCode", "status_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UploadIdCardResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        data = data,
        msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
        statusCode = statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UploadIdCardResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("msg")
    msgAdapter.toJson(writer, value_.msg)
    writer.name("status_code")
    msgAdapter.toJson(writer, value_.statusCode)
    writer.endObject()
  }
}
