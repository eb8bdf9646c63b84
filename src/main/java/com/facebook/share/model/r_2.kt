/*
 * Acts as a creator for ShareStoryContent when a is 0 and for SignInConfiguration for any other a.
 * The SignInConfiguration branch reads a tagged field stream up to the end given by
 * readObjectHeader, keeping field 2 as a string and field 5 as GoogleSignInOptions, and it skips
 * every other tag, including 1, 3 and 4.
 */
package com.facebook.share.model

import android.os.Parcel
import android.os.Parcelable
import R.ParcelJsonUtils
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration

class r_2(@JvmField val a: Int) : Parcelable.Creator<Any> {
    override fun newArray(size: Int): Array<out Any?> = when (a) {
        0 -> arrayOfNulls<ShareStoryContent>(size)
        else -> arrayOfNulls<SignInConfiguration>(size)
    }

    override fun createFromParcel(p: Parcel): Any = when (a) {
        0 -> ShareStoryContent(p)
        else -> {
            val end = ParcelJsonUtils.readObjectHeader(p)
            var text: String? = null
            var options: GoogleSignInOptions? = null
            while (p.dataPosition() < end) {
                val t = p.readInt()
                when (t.toChar()) {
                    '\u0002' -> text = ParcelJsonUtils.readString(t, p)
                    '\u0005' -> options = ParcelJsonUtils.readParcelable(p, t, GoogleSignInOptions.CREATOR)
                    else -> ParcelJsonUtils.skipField(t, p)
                }
            }
            ParcelJsonUtils.validateReadEnd(end, p)
            // If field 2 or field 5 is missing, the constructor receives null in its place.
            SignInConfiguration(text, options)
        }
    }
}
