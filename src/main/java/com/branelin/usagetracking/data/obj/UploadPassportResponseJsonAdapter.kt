/*
 * Maps UploadPassportResponse to and from a JSON object whose status, msg and status_code keys are
 * all required and non-null. fromJson puts values into nullable locals as it reads them, skips
 * unknown keys by name and value, and builds the response after endObject. toJson writes the same
 * three keys in a fixed order and throws on a null value unless the adapter is wrapped with
 * nullSafe.
 */
package com.branelin.usagetracking.data.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UploadPassportResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UploadPassportResponse>()
    {
  /**
   * Positions 0, 1 and 2 in this list are the branch numbers in fromJson, so reordering one
   * requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "msg", "status_code")

  private val statusAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "status")

  private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

  /**
   * 44 is the exact length of the result: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UploadPassportResponse").append(')') }

  override fun fromJson(reader: JsonReader): UploadPassportResponse {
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
        // status_code reuses msgAdapter because both are plain strings. A JSON null here throws
        // instead of falling back.
        2 -> statusCode = msgAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("statusCode", "status_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UploadPassportResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
        statusCode = statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UploadPassportResponse?) {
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
