/*
 * Converts PreRegisterResponse to and from JSON with Moshi, passing each field to an adapter
 * fetched once at construction. The nested data object goes through the Moshi adapter for Data.
 * All four fields are required and non-null, so reading fails rather than building a partial
 * response.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PreRegisterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PreRegisterResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "data", "msg",
      "status_code")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "status")

  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

  /**
   * Shared by msg and status_code, the two string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun fromJson(reader: JsonReader): PreRegisterResponse {
    var status: Boolean? = null
    var data: Data? = null
    var msg: String? = null
    var statusCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key throws at once, reporting both the Kotlin property
        // name and the JSON name.
        0 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        2 -> msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg",
            reader)
        3 -> statusCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
            "status_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is caught here, after the whole object has been consumed. For
    // example, an object with only status and msg fails on data, because data is the first missing
    // field checked.
    return PreRegisterResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        data = data ?: throw Util.missingProperty("data_", "data", reader),
        msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
        statusCode = statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PreRegisterResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, value.status)
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("status_code")
    stringAdapter.toJson(writer, value.statusCode)
    writer.endObject()
  }

  /**
   * The capacity of 41 is 21 + 19 + 1, which is exactly the length of the label.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(")
      append("PreRegisterResponse")
      append(')')
    }
}
