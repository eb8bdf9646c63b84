/*
 * Converts UploadIdInfoResponse to and from a JSON object with status, msg and status_code, all
 * three required and non-null. fromJson collects values in any order and skips unknown keys. It
 * builds the object only after endObject, and a key given twice keeps its last value. toJson
 * rejects a null value and writes the keys in a fixed order.
 */
package com.branelin.usagetracking.data.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UploadIdInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UploadIdInfoResponse>()
    {
  /**
   * Index order here (0 status, 1 msg, 2 status_code) must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "msg", "status_code")

  private val statusAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "status")

  private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

  /**
   * 42 is the exact length of the result: 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UploadIdInfoResponse").append(')') }

  override fun fromJson(reader: JsonReader): UploadIdInfoResponse {
    var status: Boolean? = null
    var msg: String? = null
    var statusCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = statusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        1 -> msg = msgAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("msg", "msg", reader)
        2 -> statusCode = msgAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("statusCode", "status_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing-key checks run after the whole object is read, so an absent key fails here with
    // missingProperty. An explicit null fails earlier, with unexpectedNull.
    reader.endObject()
    return UploadIdInfoResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
        statusCode = statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UploadIdInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("msg")
    msgAdapter.toJson(writer, value_.msg)
    writer.name("status_code")
    msgAdapter.toJson(writer, value_.statusCode)
    writer.endObject()
  }
}
