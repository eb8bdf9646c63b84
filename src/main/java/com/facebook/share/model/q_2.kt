/*
 * Acts as a creator for SharePhotoContent when a is 0 and for GetServiceRequest for any other a.
 * It also provides a static writer, a, that emits a GetServiceRequest as numbered fields 1 to 8
 * and 10 to 15, the same numbers the else branch reads back. Reading follows the usual loop: tags
 * are matched on their low 16 bits, unknown ones are skipped, and the end is checked afterwards.
 * Field 9 is neither written nor matched, so an incoming tag 9 goes to skipField.
 */
package com.facebook.share.model

import android.accounts.Account
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import R.ParcelJsonUtils
import com.bumptech.glide.load.data.mediastore.b_2
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.GetServiceRequest

class q_2(@JvmField val a: Int) : Parcelable.Creator<Any> {
    override fun newArray(size: Int): Array<out Any?> = when (a) {
        0 -> arrayOfNulls<SharePhotoContent>(size)
        else -> arrayOfNulls<GetServiceRequest>(size)
    }

    override fun createFromParcel(p: Parcel): Any = when (a) {
        0 -> SharePhotoContent(p)
        else -> {
            val end = ParcelJsonUtils.readObjectHeader(p)
            var int1 = 0; var int2 = 0; var int3 = 0; var string4: String? = null
            var binder: IBinder? = null
            // When fields 6, 7 and 10 are absent, they fall back to GetServiceRequest.o, a fresh
            // empty Bundle rather than null, and GetServiceRequest.p.
            var scopes = GetServiceRequest.o
            var bundle: Bundle? = Bundle()
            var account: Account? = null
            var features = GetServiceRequest.p
            // extraFeatures copies the default reference before the loop, so reading field 10 does
            // not change it. Without field 11, it stays GetServiceRequest.p.
            var extraFeatures = features
            var flag12 = false; var int13 = 0; var flag14 = false; var string15: String? = null
            while (p.dataPosition() < end) {
                val t = p.readInt()
                when (t.toChar()) {
                    '\u0001' -> int1 = ParcelJsonUtils.readInt(t, p)
                    '\u0002' -> int2 = ParcelJsonUtils.readInt(t, p)
                    '\u0003' -> int3 = ParcelJsonUtils.readInt(t, p)
                    '\u0004' -> string4 = ParcelJsonUtils.readString(t, p)
                    '\u0005' -> binder = ParcelJsonUtils.readBinder(t, p)
                    '\u0006' -> scopes = ParcelJsonUtils.readTypedArray(p, t, Scope.CREATOR)
                    '\u0007' -> bundle = ParcelJsonUtils.readBundle(t, p)
                    '\b' -> account = ParcelJsonUtils.readParcelable(p, t, Account.CREATOR)
                    '\n' -> features = ParcelJsonUtils.readTypedArray(p, t, Feature.CREATOR)
                    '\u000b' -> extraFeatures = ParcelJsonUtils.readTypedArray(p, t, Feature.CREATOR)
                    '\u000c' -> flag12 = ParcelJsonUtils.readBoolean(t, p)
                    '\r' -> int13 = ParcelJsonUtils.readInt(t, p)
                    '\u000e' -> flag14 = ParcelJsonUtils.readBoolean(t, p)
                    '\u000f' -> string15 = ParcelJsonUtils.readString(t, p)
                    else -> ParcelJsonUtils.skipField(t, p)
                }
            }
            ParcelJsonUtils.validateReadEnd(end, p)
            // Arguments follow field number order with 9 left out. Absent ints pass 0, absent
            // booleans pass false, and absent strings pass null.
            GetServiceRequest(int1, int2, int3, string4, binder, scopes, bundle, account, features, extraFeatures, flag12, int13, flag14, string15)
        }
    }

    companion object {
        @JvmStatic
        fun a(req: GetServiceRequest, dest: Parcel, flags: Int) {
            // The value returned by b_2.K is kept until b_2.N at the end, so every field write
            // must happen between these two calls.
            val ss = b_2.K(20293, dest)
            val int1 = req.a
            // Each int field is written as a b_2.O call with its field number and 4, followed by
            // the raw int. This matches readInt for tags 1, 2, 3 and 13.
            b_2.O(dest, 1, 4)
            dest.writeInt(int1)
            val int2 = req.b
            b_2.O(dest, 2, 4)
            dest.writeInt(int2)
            val int3 = req.c
            b_2.O(dest, 3, 4)
            dest.writeInt(int3)
            b_2.E(dest, 4, req.d, false)

            b_2.z(dest, 5, req.e)

            // flags is passed on only to the writes for fields 6, 8, 10 and 11.
            b_2.H(dest, 6, req.f, flags)

            b_2.w(dest, 7, req.g, false)

            b_2.D(dest, 8, req.h, flags, false)

            b_2.H(dest, 10, req.i, flags)

            b_2.H(dest, 11, req.j, flags)

            // Booleans go out as int 1 or 0 and are read back by readBoolean for tags 12 and 14.
            val flag12 = req.k; b_2.O(dest, 12, 4); dest.writeInt(if(flag12) 1 else 0)
            val int13 = req.l; b_2.O(dest, 13, 4); dest.writeInt(int13)
            val flag14 = req.m; b_2.O(dest, 14, 4); dest.writeInt(if(flag14) 1 else 0)

            b_2.E(dest, 15, req.n, false)

            b_2.N(ss, dest)
        }
    }
}
