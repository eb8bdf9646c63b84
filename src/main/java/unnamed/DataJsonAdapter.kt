/*
 * Converts Data to and from a JSON object with Moshi, using one nullable string adapter for all
 * three fields. Reading walks the object key by key and keeps matched values in locals, then
 * builds Data once the object closes. Writing emits the three keys in a fixed order.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("registration_id", "am_email",
      "rm_email")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "registrationId")

  override fun fromJson(reader: JsonReader): Data {
    var registrationId: String? = null
    var amEmail: String? = null
    var rmEmail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 when the key is not listed. A
      // repeated key overwrites the earlier value, and an absent key or a null value leaves the
      // field null.
      when (reader.selectName(options)) {
        0 -> registrationId = stringAdapter.fromJson(reader)
        1 -> amEmail = stringAdapter.fromJson(reader)
        2 -> rmEmail = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Data(
        registrationId = registrationId,
        amEmail = amEmail,
        rmEmail = rmEmail
    )
  }

  override fun toJson(writer: JsonWriter, value: Data?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registration_id")
    stringAdapter.toJson(writer, value.registrationId)
    writer.name("am_email")
    stringAdapter.toJson(writer, value.amEmail)
    writer.name("rm_email")
    stringAdapter.toJson(writer, value.rmEmail)
    writer.endObject()
  }

  /**
   * The capacity of 26 is 21 + 4 + 1, which is exactly the length of the label.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(")
      append("Data")
      append(')')
    }
}
