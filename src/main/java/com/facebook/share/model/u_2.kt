/*
 * Picks its behaviour from a. A value of 0 builds ShareVideoContent from the parcel, 1 reads a
 * zzag from two long fields and one int field, and any other value reads a GithubAuthCredential
 * from a single string field. Both tagged branches stop at the end given by readObjectHeader, skip
 * unknown tags and check the end afterwards.
 */
package com.facebook.share.model

import android.os.Parcel
import android.os.Parcelable
import R.ParcelJsonUtils
import com.google.android.gms.measurement.internal.zzag
import com.google.firebase.auth.GithubAuthCredential

class u_2(@JvmField val a: Int) : Parcelable.Creator<Any> {
    override fun newArray(size: Int): Array<out Any?> = when (a) {
        0 -> arrayOfNulls<ShareVideoContent>(size)
        1 -> arrayOfNulls<zzag>(size)
        else -> arrayOfNulls<GithubAuthCredential>(size)
    }

    override fun createFromParcel(p: Parcel): Any = when (a) {
        0 -> ShareVideoContent(p)
        1 -> {
            val end = ParcelJsonUtils.readObjectHeader(p)
            var value1 = 0L; var code = 0; var value3 = 0L
            while (p.dataPosition() < end) {
                val h = p.readInt()
                when (h.toChar()) {
                    '\u0001' -> value1 = ParcelJsonUtils.readLong(h, p)
                    '\u0002' -> code = ParcelJsonUtils.readInt(h, p)
                    '\u0003' -> value3 = ParcelJsonUtils.readLong(h, p)
                    else -> ParcelJsonUtils.skipField(h, p)
                }
            }
            ParcelJsonUtils.validateReadEnd(end, p)
            // zzag receives field 2 first, then fields 1 and 3. Absent fields pass 0 or 0L.
            zzag(code, value1, value3)
        }
        else -> {
            val end = ParcelJsonUtils.readObjectHeader(p)
            var text: String? = null
            while (p.dataPosition() < end) {
                val h = p.readInt()
                when (h.toChar()) {
                    '\u0001' -> text = ParcelJsonUtils.readString(h, p)
                    else -> ParcelJsonUtils.skipField(h, p)
                }
            }
            ParcelJsonUtils.validateReadEnd(end, p)
            // Without tag 1, text stays null and is passed to the constructor as null.
            GithubAuthCredential(text)
        }
    }
}
