/*
 * Builds objects from a Parcel for Parcelable.Creator. The constructor argument a chooses which of
 * five types both createFromParcel and newArray handle. Case 0 hands the parcel to SharePhoto's
 * own constructor. Every other case walks a tagged field stream: ParcelJsonUtils.readObjectHeader
 * gives an end position, each loop step reads one int tag and dispatches on it, and unknown tags
 * go to skipField. When the position reaches the end, validateReadEnd is called before the result
 * is built, and fields that never appear keep their initial null or zero values.
 */
package com.facebook.share.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import R.ParcelJsonUtils
import com.google.android.gms.common.Feature
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zzk
import com.google.android.gms.fido.u2f.api.common.SignResponseData
import com.google.android.gms.signin.internal.zai
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzx
import com.google.firebase.auth.internal.zzz
import com.google.firebase.auth.zzc

/**
 * a is fixed at construction. Values 0 to 3 pick their own type, and any other value, such as 7 or
 * -1, falls to the zzz branch in both methods, so one instance always creates and sizes the same
 * type.
 */
class o_2(@JvmField val a: Int) : Parcelable.Creator<Any> {
    /**
     * Returns an all-null array whose element type matches the type createFromParcel builds for
     * the same a.
     */
    override fun newArray(size: Int): Array<out Any?> = when (a) {
        0 -> arrayOfNulls<SharePhoto>(size)
        1 -> arrayOfNulls<zzk>(size)
        2 -> arrayOfNulls<SignResponseData>(size)
        3 -> arrayOfNulls<zai>(size)
        else -> arrayOfNulls<zzz>(size)
    }

    override fun createFromParcel(p: Parcel): Any = when (a) {
        0 -> SharePhoto(p)
        1 -> {
            val end = ParcelJsonUtils.readObjectHeader(p)
            var bundle: Bundle? = null
            var features: Array<Feature>? = null
            var code = 0
            var configuration: ConnectionTelemetryConfiguration? = null
            while (p.dataPosition() < end) {
                val tag = p.readInt()
                when (tag.toChar()) {
                    '\u0001' -> bundle = ParcelJsonUtils.readBundle(tag, p)
                    '\u0002' -> features = ParcelJsonUtils.readTypedArray(p, tag, Feature.CREATOR)
                    '\u0003' -> code = ParcelJsonUtils.readInt(tag, p)
                    '\u0004' -> configuration = ParcelJsonUtils.readParcelable(p, tag, ConnectionTelemetryConfiguration.CREATOR)
                    else -> ParcelJsonUtils.skipField(tag, p)
                }
            }
            // Called only after the loop has stopped at or past end, and before any object is
            // constructed.
            ParcelJsonUtils.validateReadEnd(end, p)
            // zzk is created with its no-argument constructor and then filled through fields a to
            // d. A field missing from the stream leaves null, or 0 for c.
            zzk().also { it.a = bundle; it.b = features; it.c = code; it.d = configuration }
        }
        2 -> {
            val end = ParcelJsonUtils.readObjectHeader(p)
            var bytes2: ByteArray? = null
            var text: String? = null
            var bytes4: ByteArray? = null
            var bytes5: ByteArray? = null
            while (p.dataPosition() < end) {
                val h = p.readInt()
                when (h.toChar()) {
                    '\u0002' -> bytes2 = ParcelJsonUtils.readByteArray(h, p)
                    '\u0003' -> text = ParcelJsonUtils.readString(h, p)
                    '\u0004' -> bytes4 = ParcelJsonUtils.readByteArray(h, p)
                    '\u0005' -> bytes5 = ParcelJsonUtils.readByteArray(h, p)
                    else -> ParcelJsonUtils.skipField(h, p)
                }
            }
            ParcelJsonUtils.validateReadEnd(end, p)
            // The arguments go in the order field 2, field 4, field 3, field 5, not in tag order,
            // so the string from tag 3 is the third argument.
            SignResponseData(bytes2, bytes4, text, bytes5)
        }
        3 -> {
            val end = ParcelJsonUtils.readObjectHeader(p)
            var code = 0
            var payload: zat? = null
            while (p.dataPosition() < end) {
                val h = p.readInt()
                when (h.toChar()) {
                    '\u0001' -> code = ParcelJsonUtils.readInt(h, p)
                    '\u0002' -> payload = ParcelJsonUtils.readParcelable(p, h, zat.CREATOR)
                    else -> ParcelJsonUtils.skipField(h, p)
                }
            }
            ParcelJsonUtils.validateReadEnd(end, p)
            // Field 1 becomes the first argument and field 2 the second. Without tag 2, payload
            // stays null.
            zai(code, payload)
        }
        else -> {
            val end = ParcelJsonUtils.readObjectHeader(p)
            var part1: zzaf? = null
            var part2: zzx? = null
            var part3: zzc? = null
            while (p.dataPosition() < end) {
                val h = p.readInt()
                when (h.toChar()) {
                    '\u0001' -> part1 = ParcelJsonUtils.readParcelable(p, h, zzaf.CREATOR)
                    '\u0002' -> part2 = ParcelJsonUtils.readParcelable(p, h, zzx.CREATOR)
                    '\u0003' -> part3 = ParcelJsonUtils.readParcelable(p, h, zzc.CREATOR)
                    else -> ParcelJsonUtils.skipField(h, p)
                }
            }
            ParcelJsonUtils.validateReadEnd(end, p)
            // All three parts are optional, so a stream holding only tag 2 yields a zzz whose a
            // and c are null.
            zzz().also { it.a = part1; it.b = part2; it.c = part3 }
        }
    }
}
