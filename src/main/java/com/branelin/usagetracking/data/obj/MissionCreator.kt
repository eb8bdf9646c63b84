/*
 * Rebuilds a Mission, CameraEffectArguments, SignInPassword, zax or zzr from a Parcel, picked by
 * the type code given at construction, and newArray returns arrays of the matching class. Mission
 * is read positionally, and CameraEffectArguments gets the Parcel directly. The other branches get
 * an end position, read tagged fields until reaching it, skip unknown ids, and build the object
 * from the values found. Any field whose tag is absent keeps the preset given in its declaration,
 * so those presets are part of the decoded result.
 */
package com.branelin.usagetracking.data.obj

import R.ParcelJsonUtils
import android.os.Parcel
import android.os.Parcelable
import com.facebook.share.model.CameraEffectArguments
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.zax
import com.google.android.gms.measurement.internal.zzr
import java.util.ArrayList

/**
 * type 0 to 3 each have their own case, and every other value goes to the zzr branch, in both
 * methods.
 */
class MissionCreator (val type: Int): Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any {
        when (type) {
            // Seventeen positional reads in fixed order, which must match whatever wrote the
            // parcel. The two Booleans come from ints where any nonzero value is true: for
            // example, 2 in the thirteenth slot gives true. Null strings become empty.
            0 -> return Mission(
                source.readString() ?: "",
                source.readInt(),
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readLong(),
                source.readLong(),
                source.readString() ?: "",
                source.readString() ?: "",
                source.readInt() != 0,
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
                source.readLong()
            )

            // The whole Parcel goes straight to the class's own constructor, and no fields are
            // read here.
            1 -> return CameraEffectArguments(source)

            2 -> {
                // end bounds the loop. Tag 1 and tag 2 are the two strings, both null if absent,
                // and other ids are skipped.
                val end: Int = ParcelJsonUtils.readObjectHeader(source)
                var field1: String? = null
                var field2: String? = null
                while (source.dataPosition() < end) {
                    val symbol = source.readInt()
                    when (symbol.toChar()) {
                        '\u0001' -> field1 = ParcelJsonUtils.readString(symbol, source)
                        '\u0002' -> field2 = ParcelJsonUtils.readString(symbol, source)
                        else -> ParcelJsonUtils.skipField(symbol, source)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, source)
                return SignInPassword(field1, field2)
            }

            3 -> {
                // Tags 1 to 3 are ints that default to 0. Tag 4 is read as a typed array of Scope
                // and stays null if absent.
                val end: Int = ParcelJsonUtils.readObjectHeader(source)
                var field1: Int = 0
                var field2: Int = 0
                var field3: Int = 0
                var scopes: Array<Scope>? = null
                while (source.dataPosition() < end) {
                    val symbol = source.readInt()
                    // toChar keeps only the low 16 bits of the tag, so those bits pick the case
                    // while the helpers get the full tag.
                    when (symbol.toChar()) {
                        '\u0001' -> field1 = ParcelJsonUtils.readInt(symbol, source)
                        '\u0002' -> field2 = ParcelJsonUtils.readInt(symbol, source)
                        '\u0003' -> field3 = ParcelJsonUtils.readInt(symbol, source)
                        '\u0004' -> scopes = ParcelJsonUtils.readTypedArray(
                            source,
                            symbol,
                            Scope.CREATOR
                        )

                        else -> ParcelJsonUtils.skipField(symbol, source)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, source)
                return zax(field1, field2, field3, scopes)
            }

            else -> {
                // The largest branch. Tags 2 to 38 have cases, except 13, 17, 20 and 33; those
                // ids, tag 1 and any others go to skipField.
                val end: Int = ParcelJsonUtils.readObjectHeader(source)
                var field2: String? = null
                var field3: String? = null
                var field4: String? = null
                var field5: String? = null
                var field6: Long = 0
                var field7: Long = 0
                var field8: String? = null
                // Presets apply when a tag is absent. field9 and field16 start true, field30
                // starts at 100, field11 starts at -2147483648, and field25, field26, field31 and
                // field36 start empty rather than null.
                var field9: Boolean = true
                var field10: Boolean = false
                var field11: Long = -2147483648L
                var field12: String? = null
                var field14: Long = 0
                var field15: Int = 0
                var field16: Boolean = true
                var field18: Boolean = false
                var field19: String? = null
                // Nullable, so a missing tag 21 stays null and can be told apart from an explicit
                // false.
                var field21: Boolean? = null
                var field22: Long = 0
                var field23: ArrayList<String>? = null
                var field24: String? = null
                var field25: String? = ""
                var field26: String? = ""
                var field27: String? = null
                var field28: Boolean = false
                var field29: Long = 0
                var field30: Int = 100
                var field31: String? = ""
                var field32: Int = 0
                var field34: Long = 0
                var field35: String? = null
                var field36: String? = ""
                var field37: Long = 0
                var field38: Int = 0
                while (source.dataPosition() < end) {
                    val symbol = source.readInt()
                    // Later ids appear as characters. For example, ' ' is 32, '"' is 34 and '&' is
                    // 38, so the ordering matches the numbered field names.
                    when (symbol.toChar()) {
                        '\u0002' -> field2 = ParcelJsonUtils.readString(symbol, source)
                        '\u0003' -> field3 = ParcelJsonUtils.readString(symbol, source)
                        '\u0004' -> field4 = ParcelJsonUtils.readString(symbol, source)
                        '\u0005' -> field5 = ParcelJsonUtils.readString(symbol, source)
                        '\u0006' -> field6 = ParcelJsonUtils.readLong(symbol, source)
                        '\u0007' -> field7 = ParcelJsonUtils.readLong(symbol, source)
                        '\b' -> field8 = ParcelJsonUtils.readString(symbol, source)
                        '\t' -> field9 = ParcelJsonUtils.readBoolean(symbol, source)
                        '\n' -> field10 = ParcelJsonUtils.readBoolean(symbol, source)
                        '\u000b' -> field11 = ParcelJsonUtils.readLong(symbol, source)
                        '\u000c' -> field12 = ParcelJsonUtils.readString(symbol, source)
                        '\u000e' -> field14 = ParcelJsonUtils.readLong(symbol, source)
                        '\u000f' -> field15 = ParcelJsonUtils.readInt(symbol, source)
                        '\u0010' -> field16 = ParcelJsonUtils.readBoolean(symbol, source)
                        '\u0012' -> field18 = ParcelJsonUtils.readBoolean(symbol, source)
                        '\u0013' -> field19 = ParcelJsonUtils.readString(symbol, source)
                        '\u0015' -> field21 = ParcelJsonUtils.readNullableBoolean(
                            symbol,
                            source
                        )

                        '\u0016' -> field22 = ParcelJsonUtils.readLong(symbol, source)
                        '\u0017' -> field23 =
                            ParcelJsonUtils.readStringList(symbol, source)

                        '\u0018' -> field24 = ParcelJsonUtils.readString(symbol, source)
                        '\u0019' -> field25 = ParcelJsonUtils.readString(symbol, source)
                        '\u001a' -> field26 = ParcelJsonUtils.readString(symbol, source)
                        '\u001b' -> field27 = ParcelJsonUtils.readString(symbol, source)
                        '\u001c' -> field28 = ParcelJsonUtils.readBoolean(symbol, source)
                        '\u001d' -> field29 = ParcelJsonUtils.readLong(symbol, source)
                        '\u001e' -> field30 = ParcelJsonUtils.readInt(symbol, source)
                        '\u001f' -> field31 = ParcelJsonUtils.readString(symbol, source)
                        ' ' -> field32 = ParcelJsonUtils.readInt(symbol, source)
                        '"' -> field34 = ParcelJsonUtils.readLong(symbol, source)
                        '#' -> field35 = ParcelJsonUtils.readString(symbol, source)
                        '$' -> field36 = ParcelJsonUtils.readString(symbol, source)
                        '%' -> field37 = ParcelJsonUtils.readLong(symbol, source)
                        '&' -> field38 = ParcelJsonUtils.readInt(symbol, source)
                        else -> ParcelJsonUtils.skipField(symbol, source)
                    }
                }
                // Runs only after the loop has consumed every tag up to end.
                ParcelJsonUtils.validateReadEnd(end, source)
                // The arguments follow ascending tag order. A new tag's variable must go into this
                // list, and into the constructor call, at the position that matches its id.
                return zzr(
                    field2,
                    field3,
                    field4,
                    field5,
                    field6,
                    field7,
                    field8,
                    field9,
                    field10,
                    field11,
                    field12,
                    field14,
                    field15,
                    field16,
                    field18,
                    field19,
                    field21,
                    field22,
                    field23,
                    field24,
                    field25,
                    field26,
                    field27,
                    field28,
                    field29,
                    field30,
                    field31,
                    field32,
                    field34,
                    field35,
                    field36,
                    field37,
                    field38
                )
            }
        }
    }

    /**
     * Must return an array of the class that createFromParcel builds for the same type.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<Mission>(size)
            1 -> arrayOfNulls<CameraEffectArguments>(size)
            2 -> arrayOfNulls<SignInPassword>(size)
            3 -> arrayOfNulls<zax>(size)
            else -> arrayOfNulls<zzr>(size)
        }
    }
}
