/*
 * Rebuilds one of three parcelable types from a Parcel, chosen by a. For 0, GameRequestContent's
 * own constructor reads the parcel; 1 and every other value read a field-tagged record. In such a
 * record, readObjectHeader gives the end position and each field starts with an int header whose
 * low 16 bits choose the variable. Unknown ids go to skipField, and validateReadEnd checks where
 * reading stopped. Fields that never appear keep zero or null.
 */
package com.facebook.share.model

import R.ParcelJsonUtils
import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.auth.api.proxy.ProxyResponse
import com.google.android.gms.fido.u2f.api.common.ErrorResponseData

/** Creator shared by several parcelable types; [a] selects the type. */
class d_2(@JvmField val a: Int) : Parcelable.Creator<Any> {
    /**
     * Only 0 and 1 are matched, so every other value of a yields ErrorResponseData arrays, the
     * same fallback createFromParcel uses. The cast to Array<Any?> holds on the JVM because arrays
     * of reference types are covariant.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (a) {
            0 -> arrayOfNulls<GameRequestContent>(size)
            1 -> arrayOfNulls<ProxyResponse>(size)
            else -> arrayOfNulls<ErrorResponseData>(size)
        } as Array<Any?>
    }

    override fun createFromParcel(parcel: Parcel): Any {
        when (a) {
            0 -> return GameRequestContent(parcel)
            1 -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                var versionCode: Int = 0
                var serviceStatusCode: Int = 0
                var statusCode: Int = 0
                var pendingIntent: PendingIntent? = null
                var bundle: Bundle? = null
                var body: ByteArray? = null
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    // Int.toChar() keeps the low 16 bits, so a header of 0x00080003 is dispatched
                    // as field 3.
                    when (header.toChar()) {
                        '\u0001' -> {
                            serviceStatusCode = ParcelJsonUtils.readInt(header, parcel)
                        }
                        '\u0002' -> {
                            pendingIntent = ParcelJsonUtils.readParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        }
                        '\u0003' -> {
                            statusCode = ParcelJsonUtils.readInt(header, parcel)
                        }
                        '\u0004' -> {
                            bundle = ParcelJsonUtils.readBundle(header, parcel)
                        }
                        '\u0005' -> {
                            body = ParcelJsonUtils.readByteArray(header, parcel)
                        }
                        '\u03e8' -> {
                            versionCode = ParcelJsonUtils.readInt(header, parcel)
                        }
                        else -> ParcelJsonUtils.skipField(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                // Arguments follow the constructor's order rather than field numbers: statusCode,
                // field 3, is passed fourth, after pendingIntent, field 2.
                return ProxyResponse(versionCode, serviceStatusCode, pendingIntent, statusCode, bundle, body)
            }
            else -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                var errorCode: Int = 0
                var errorMessage: String? = null
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    val c: Char = header.toChar()
                    // Field 2 fills errorCode and field 3 fills errorMessage; every other id,
                    // including 1, is skipped.
                    if (c != '\u0002') {
                        if (c != '\u0003') {
                            ParcelJsonUtils.skipField(header, parcel)
                        } else {
                            errorMessage = ParcelJsonUtils.readString(header, parcel)
                        }
                    } else {
                        errorCode = ParcelJsonUtils.readInt(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                return ErrorResponseData(errorCode, errorMessage)
            }
        }
    }
}
