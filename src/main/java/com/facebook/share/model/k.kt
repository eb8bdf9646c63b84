/*
 * Rebuilds one of two parcelable types from a Parcel, chosen by a. For 0, ShareMediaContent reads
 * itself. Every other value reads a field-tagged record bounded by readObjectHeader and checked by
 * validateReadEnd.
 */
package com.facebook.share.model

import R.ParcelJsonUtils
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.fido.u2f.api.common.RegisterResponseData

/** Creator shared by several parcelable types; [a] selects the type. */
class k(@JvmField val a: Int) : Parcelable.Creator<Any> {
    /**
     * Any value but 0 yields RegisterResponseData arrays.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (a) {
            0 -> arrayOfNulls<ShareMediaContent>(size)
            else -> arrayOfNulls<RegisterResponseData>(size)
        } as Array<Any?>
    }

    override fun createFromParcel(parcel: Parcel): Any {
        when (a) {
            0 -> return ShareMediaContent(parcel)
            else -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                var protocolVersion: String? = null
                var responseBytes: ByteArray? = null
                var clientData: String? = null
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    val c: Char = header.toChar()
                    // Id 2 is the response bytes, 3 protocolVersion and 4 clientData. Id 1 and
                    // unknown ids are skipped.
                    if (c != '\u0002') {
                        if (c != '\u0003') {
                            if (c != '\u0004') {
                                ParcelJsonUtils.skipField(header, parcel)
                            } else {
                                clientData = ParcelJsonUtils.readString(header, parcel)
                            }
                        } else {
                            protocolVersion = ParcelJsonUtils.readString(header, parcel)
                        }
                    } else {
                        responseBytes = ParcelJsonUtils.readByteArray(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                // Constructor order differs from field order: the bytes from field 2 are passed
                // last.
                return RegisterResponseData(protocolVersion, clientData, responseBytes)
            }
        }
    }
}
