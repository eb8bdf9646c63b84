/*
 * Acts as a creator for ShareVideo when a is 0 and for GoogleSignInAccount for any other a. The
 * GoogleSignInAccount branch reads up to twelve tagged fields until the end given by
 * readObjectHeader, and it skips tags it does not match. After checking the end, it passes all
 * values to the constructor in field number order.
 */
package com.facebook.share.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import R.ParcelJsonUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import java.util.ArrayList

class t_2(@JvmField val a: Int) : Parcelable.Creator<Any> {
    override fun newArray(size: Int): Array<out Any?> = when (a) {
        0 -> arrayOfNulls<ShareVideo>(size)
        else -> arrayOfNulls<GoogleSignInAccount>(size)
    }

    override fun createFromParcel(p: Parcel): Any = when (a) {
        0 -> ShareVideo(p)
        else -> {
            val end = ParcelJsonUtils.readObjectHeader(p)
            var code = 0; var string2: String? = null; var string3: String? = null; var string4: String? = null
            var string5: String? = null
            var uri: Uri? = null
            var string7: String? = null
            // Field 8 is the only long, read with readLong, and it defaults to 0L.
            var longValue = 0L
            var string9: String? = null
            // Field 10 is read as a typed list, so scopes is an ArrayList or null rather than an
            // array.
            var scopes: ArrayList<Scope>? = null
            var string11: String? = null
            var string12: String? = null
            while (p.dataPosition() < end) {
                val t = p.readInt()
                when (t.toChar()) {
                    '\u0001' -> code = ParcelJsonUtils.readInt(t, p)
                    '\u0002' -> string2 = ParcelJsonUtils.readString(t, p)
                    '\u0003' -> string3 = ParcelJsonUtils.readString(t, p)
                    '\u0004' -> string4 = ParcelJsonUtils.readString(t, p)
                    '\u0005' -> string5 = ParcelJsonUtils.readString(t, p)
                    '\u0006' -> uri = ParcelJsonUtils.readParcelable(p, t, Uri.CREATOR)
                    '\u0007' -> string7 = ParcelJsonUtils.readString(t, p)
                    '\b' -> longValue = ParcelJsonUtils.readLong(t, p)
                    '\t' -> string9 = ParcelJsonUtils.readString(t, p)
                    '\n' -> scopes = ParcelJsonUtils.readTypedList(p, t, Scope.CREATOR)
                    '\u000b' -> string11 = ParcelJsonUtils.readString(t, p)
                    '\u000c' -> string12 = ParcelJsonUtils.readString(t, p)
                    else -> ParcelJsonUtils.skipField(t, p)
                }
            }
            ParcelJsonUtils.validateReadEnd(end, p)
            // A stream holding only field 2 yields code 0, longValue 0L and null for every other
            // argument.
            GoogleSignInAccount(code, string2, string3, string4, string5, uri, string7, longValue, string9, scopes, string11, string12)
        }
    }
}
