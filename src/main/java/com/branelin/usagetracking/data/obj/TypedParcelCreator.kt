/*
 * Rebuilds one of several Parcelable types from a Parcel, picked by the type code given at
 * construction, and can also write a zzqb into a Parcel. Case 0 reads plain values in a fixed
 * order, and case 1 passes the Parcel to a constructor. The other cases first get an end position,
 * then read tagged fields in a loop until reaching it, matching each tag's id and skipping unknown
 * ones, and build the object from what was found. newArray must stay in step with
 * createFromParcel, so that both use the same class for the same code.
 */
package com.branelin.usagetracking.data.obj

import R.ParcelJsonUtils
import android.accounts.Account
import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import com.bumptech.glide.load.data.mediastore.b_2
import com.facebook.share.model.AppGroupCreationContent
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.internal.zat
import com.google.android.gms.fido.fido2.api.common.FidoCredentialDetails
import com.google.android.gms.measurement.internal.zzqb

/**
 * type picks the branch in both createFromParcel and newArray. Codes 0 to 4 have their own cases,
 * and every other value, negative ones included, falls through to the zzqb branch.
 */
class TypedParcelCreator(val type: Int): Parcelable.Creator<Any> {

    companion object {
        @JvmStatic
        fun writeToParcel(parcel: zzqb, dest: Parcel) {
            val n: Int = parcel.a
            // The value returned here is handed to b_2.N at the end, so every field write must sit
            // between these two calls.
            val x: Int = b_2.K(20293, dest)
            // The 4 here and the 8 for id 3 equal the byte widths of the Int and Long written
            // directly after them.
            b_2.O(dest, 1, 4)
            dest.writeInt(n)
            b_2.E(dest, 2, parcel.b, false)
            b_2.O(dest, 3, 8) //long
            dest.writeLong(parcel.c)
            b_2.C(dest, 4, parcel.d)
            b_2.E(dest, 6, parcel.e, false)
            b_2.E(dest, 7, parcel.f, false)
            b_2.y(dest, 8, parcel.g)
            b_2.N(x, dest)
        }
    }

    /**
     * Every branch either returns a built object or goes through the helpers; nothing here returns
     * null.
     */
    override fun createFromParcel(source: Parcel): Any {
        when (type) {
            0 -> {
                // Reads are positional, so the order string, long, string must match whatever
                // wrote the parcel; a null string is replaced by an empty one.
                val firstString = source.readString() ?: ""
                val longValue = source.readLong()
                val secondString = source.readString() ?: ""
                // The constructor order differs from the read order: the long that is read second
                // is passed first.
                return CompletedMission(longValue, firstString, secondString)
            }

            // The whole Parcel goes straight to the class's own constructor, and no fields are
            // read here.
            1 -> return AppGroupCreationContent(source)

            2 -> {
                // end bounds the loop below: tags are read until the data position reaches it.
                val end: Int = ParcelJsonUtils.readObjectHeader(source)
                var pendingIntent: PendingIntent? = null
                while (source.dataPosition() < end) {
                    // toChar keeps only the low 16 bits of the tag, so the match uses just those
                    // bits while the helpers get the full tag. An unlisted id is skipped, and a
                    // repeated id overwrites the earlier value.
                    val symbol = source.readInt()
                    when (symbol.toChar()) {
                        '\u0001' -> pendingIntent = ParcelJsonUtils.readParcelable(
                            source,
                            symbol,
                            PendingIntent.CREATOR
                        )

                        else -> ParcelJsonUtils.skipField(symbol, source)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, source)
                // If tag 1 never appears, pendingIntent stays null and the result is built with
                // null.
                return SavePasswordResult(pendingIntent)
            }

            3 -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(source)
                // Absent tags leave the ints at 0 and the objects null. The constructor takes the
                // values in tag order 1 to 4, so account, read from tag 2, is the second argument.
                var field1: Int = 0
                var field3: Int = 0
                var signInAccount: GoogleSignInAccount? = null
                var account: Account? = null
                while (source.dataPosition() < end) {
                    val symbol = source.readInt()
                    when (symbol.toChar()) {
                        '\u0001' -> field1 = ParcelJsonUtils.readInt(symbol, source)
                        '\u0002' -> account = ParcelJsonUtils.readParcelable(
                            source,
                            symbol,
                            Account.CREATOR
                        )

                        '\u0003' -> field3 = ParcelJsonUtils.readInt(symbol, source)
                        '\u0004' -> signInAccount = ParcelJsonUtils.readParcelable(
                            source,
                            symbol,
                            GoogleSignInAccount.CREATOR
                        )

                        else -> ParcelJsonUtils.skipField(symbol, source)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, source)
                return zat(field1, account, field3, signInAccount)
            }

            4 -> {
                // Tags 1 to 9 map in order to the nine constructor arguments, with account as tag
                // 8. Absent tags keep null, false or 0.
                val end: Int = ParcelJsonUtils.readObjectHeader(source)
                var field1: String? = null
                var field2: String? = null
                var field5 = false
                var field6 = false
                var field9: Boolean = false
                var field3: ByteArray? = null
                var field4: ByteArray? = null
                var account: Account? = null
                var field7: Long = 0
                while (source.dataPosition() < end) {
                    val symbol = source.readInt()
                    when (symbol.toChar()) {
                        '\u0001' -> field1 = ParcelJsonUtils.readString(symbol, source)
                        '\u0002' -> field2 = ParcelJsonUtils.readString(symbol, source)
                        '\u0003' -> field3 = ParcelJsonUtils.readByteArray(
                            symbol,
                            source
                        )

                        '\u0004' -> field4 = ParcelJsonUtils.readByteArray(
                            symbol,
                            source
                        )

                        '\u0005' -> field5 = ParcelJsonUtils.readBoolean(symbol, source)
                        '\u0006' -> field6 = ParcelJsonUtils.readBoolean(symbol, source)
                        '\u0007' -> field7 = ParcelJsonUtils.readLong(symbol, source)
                        '\u0008' -> account = ParcelJsonUtils.readParcelable(
                            source,
                            symbol,
                            Account.CREATOR
                        )

                        '\t' -> field9 = ParcelJsonUtils.readBoolean(symbol, source)
                        else -> ParcelJsonUtils.skipField(symbol, source)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, source)
                return FidoCredentialDetails(field1, field2, field3, field4, field5, field6, field7, account, field9)
            }

            else -> {
                // Reached for every type other than 0 to 4. Absent fields stay null, except field1
                // and field3, which default to 0.
                val end = ParcelJsonUtils.readObjectHeader(source)
                var field2: String? = null
                var field3 = 0L
                var field4: Long? = null
                var field5: Float? = null
                var field6: String? = null
                var field7: String? = null
                var field8: Double? = null
                var field1 = 0
                while (source.dataPosition() < end) {
                    val symbol = source.readInt()
                    when (symbol.toChar()) {
                        '\u0001' -> field1 = ParcelJsonUtils.readInt(symbol, source)
                        '\u0002' -> field2 = ParcelJsonUtils.readString(symbol, source)
                        '\u0003' -> field3 = ParcelJsonUtils.readLong(symbol, source)
                        '\u0004' -> field4 = ParcelJsonUtils.readNullableLong(
                            symbol,
                            source
                        )

                        '\u0005' -> {
                            // Tag 5 is read by hand. A size of 0 gives null. Any other size is
                            // checked against 4, the byte width of a float, and then one float is
                            // read. For example, size 4 reads a float and size 0 reads nothing
                            // more.
                            val readSize: Int =
                                ParcelJsonUtils.readSize(symbol, source)
                            if (readSize != 0) {
                                ParcelJsonUtils.checkFixedSize(source, readSize, 4)
                                field5 = source.readFloat()
                            } else {
                                field5 = null
                            }
                        }

                        '\u0006' -> field6 = ParcelJsonUtils.readString(symbol, source)
                        '\u0007' -> field7 = ParcelJsonUtils.readString(symbol, source)
                        '\b' -> field8 = ParcelJsonUtils.readNullableDouble(
                            symbol,
                            source
                        )

                        else -> ParcelJsonUtils.skipField(symbol, source)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, source)
                // The arguments follow tag order 1 to 8.
                return zzqb(field1, field2, field3, field4, field5, field6, field7, field8)
            }
        }
    }

    /**
     * Must return an array of the same class that createFromParcel builds for this type, because
     * Parcel uses it to hold arrays of these objects.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<CompletedMission>(size)
            1 -> arrayOfNulls<AppGroupCreationContent>(size)
            2 -> arrayOfNulls<SavePasswordResult>(size)
            3 -> arrayOfNulls<zat>(size)
            4 -> arrayOfNulls<FidoCredentialDetails>(size)
            else -> arrayOfNulls<zzqb>(size)
        }
    }

}
