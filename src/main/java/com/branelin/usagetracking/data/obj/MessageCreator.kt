/*
 * Rebuilds a Message, a SignInCredential or a zav from a Parcel, picked by the type code given at
 * construction, and newArray returns arrays of the matching class. Message is read positionally,
 * so its read order is the wire order. The other two branches get an end position, loop over
 * tagged fields until reaching it, skip unknown tags, and build the object from whatever was
 * found. Absent fields keep their initial values.
 */
package com.branelin.usagetracking.data.obj

import R.ParcelJsonUtils
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.zav
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential

/**
 * type 0 gives Message, 1 gives SignInCredential, and any other value gives zav, in both
 * createFromParcel and newArray.
 */
class MessageCreator (val type: Int): Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any {
        when (type) {
            // Eight positional reads: a string, an int, four strings, a long, and an int turned
            // into a Boolean. Any nonzero int counts as true; for example, 5 gives true and 0
            // gives false. Null strings become empty.
            0 -> return Message(
                source.readString() ?: "",
                source.readInt(),
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readLong(),
                source.readInt() != 0
            )

            1 -> {
                // end bounds the loop, and each tag's low 16 bits, taken by toChar, select the
                // field. An unknown id is skipped, and a repeated id overwrites the earlier value.
                val end: Int = ParcelJsonUtils.readObjectHeader(source)
                var field1: String? = null
                var field2: String? = null
                var field3: String? = null
                var uri: Uri? = null
                var field4: String? = null
                var field6: String? = null
                var field8: String? = null
                var field7: String? = null
                // Tag 5 fills the Uri and tag 9 the PublicKeyCredential; both stay null if their
                // tags are absent.
                var publicKeyCredential: PublicKeyCredential? = null
                while (source.dataPosition() < end) {
                    val symbol = source.readInt()
                    when (symbol.toChar()) {
                        '\u0001' -> field1 = ParcelJsonUtils.readString(symbol, source)
                        '\u0002' -> field2 = ParcelJsonUtils.readString(symbol, source)
                        '\u0003' -> field3 = ParcelJsonUtils.readString(symbol, source)
                        '\u0004' -> field4 = ParcelJsonUtils.readString(symbol, source)
                        '\u0005' -> uri = ParcelJsonUtils.readParcelable(
                            source,
                            symbol,
                            Uri.CREATOR
                        )

                        '\u0006' -> field6 = ParcelJsonUtils.readString(symbol, source)
                        '\u0007' -> field7 = ParcelJsonUtils.readString(symbol, source)
                        '\b' -> field8 = ParcelJsonUtils.readString(symbol, source)
                        '\t' -> publicKeyCredential = ParcelJsonUtils.readParcelable(
                            source,
                            symbol,
                            PublicKeyCredential.CREATOR
                        )

                        else -> ParcelJsonUtils.skipField(symbol, source)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, source)
                // The arguments follow tag order 1 to 9, so the uri from tag 5 is the fifth
                // argument.
                return SignInCredential(
                    field1, field2, field3, field4,
                    uri,
                    field6,
                    field7,
                    field8,
                    publicKeyCredential
                )
            }

            else -> {
                // Tag 2 is read as an IBinder and tag 3 as a ConnectionResult. Absent tags leave
                // null, false or 0.
                val end: Int = ParcelJsonUtils.readObjectHeader(source)
                var binder: IBinder? = null
                var connectionResult: ConnectionResult? = null
                var field5: Boolean = false
                var field4: Boolean = false
                var field1: Int = 0
                while (source.dataPosition() < end) {
                    val symbol = source.readInt()
                    when (symbol.toChar()) {
                        '\u0001' -> field1 = ParcelJsonUtils.readInt(symbol, source)
                        '\u0002' -> binder =
                            ParcelJsonUtils.readBinder(symbol, source)

                        '\u0003' -> connectionResult = ParcelJsonUtils.readParcelable(
                            source,
                            symbol,
                            ConnectionResult.CREATOR
                        )

                        '\u0004' -> field4 = ParcelJsonUtils.readBoolean(symbol, source)
                        '\u0005' -> field5 = ParcelJsonUtils.readBoolean(symbol, source)
                        else -> ParcelJsonUtils.skipField(symbol, source)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, source)
                // The arguments follow tag order 1 to 5.
                return zav(field1, binder, connectionResult, field4, field5)
            }
        }
    }

    /**
     * Must return an array of the class that createFromParcel builds for the same type.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<Message>(size)
            1 -> arrayOfNulls<SignInCredential>(size)
            else -> arrayOfNulls<zav>(size)
        }
    }
}
