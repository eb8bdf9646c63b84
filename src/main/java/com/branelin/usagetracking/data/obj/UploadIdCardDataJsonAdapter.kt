/*
 * Converts UploadIdCardData to and from JSON with Moshi, using one boxed Boolean adapter for the
 * two OCR flags and one String adapter for the five text fields. fromJson matches keys through a
 * prebuilt options table and leaves unmatched fields null, and toJson writes all seven keys in a
 * fixed order.
 */
package com.branelin.usagetracking.data.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UploadIdCardDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<UploadIdCardData>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "ocr_front",
    "ocr_back",
    "id_no",
    "name",
    "birthday",
    "birthplace",
    "address"
  )

  /**
   * javaObjectType requests the boxed java.lang.Boolean, so a JSON null can decode to a Kotlin
   * null instead of failing as a primitive.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        setOf(), "ocrFront")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "id")

  override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(UploadIdCardData)") }

  override fun fromJson(reader: JsonReader): UploadIdCardData {
    reader.beginObject()

    var ocrFront: Boolean? = null
    var ocrBack: Boolean? = null
    var id: String? = null
    var name: String? = null
    var birth: String? = null
    var birthplace: String? = null
    var address: String? = null

    // If a key repeats, the later value overwrites the earlier one, and a key that never appears
    // leaves its variable null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ocrFront = booleanAdapter.fromJson(reader)
        1 -> ocrBack = booleanAdapter.fromJson(reader)
        2 -> id = stringAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader)
        4 -> birth = stringAdapter.fromJson(reader)
        5 -> birthplace = stringAdapter.fromJson(reader)
        6 -> address = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    return UploadIdCardData(
          ocrFront = ocrFront,
          ocrBack = ocrBack,
          id = id,
          name = name,
          birth = birth,
          birthplace = birthplace,
          address = address
        )
  }

  override fun toJson(writer: JsonWriter, value_: UploadIdCardData?) {
    // A null object is rejected here rather than written as JSON null.
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("ocr_front")
    booleanAdapter.toJson(writer, value_.ocrFront)
    writer.name("ocr_back")
    booleanAdapter.toJson(writer, value_.ocrBack)
    writer.name("id_no")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("birthday")
    stringAdapter.toJson(writer, value_.birth)
    writer.name("birthplace")
    stringAdapter.toJson(writer, value_.birthplace)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.endObject()
  }
}
