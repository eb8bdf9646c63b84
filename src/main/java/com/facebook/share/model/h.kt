/*
 * Rebuilds one of three parcelable types from a Parcel, chosen by a. For 0, ShareHashtag reads
 * itself. 1 and every other value read field-tagged records bounded by readObjectHeader,
 * dispatching on the low 16 bits of each header. Unknown ids go to skipField, and validateReadEnd
 * checks the stop position.
 */
package com.facebook.share.model

import R.ParcelJsonUtils
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.fido.u2f.api.common.RegisterRequest

/** Creator shared by several parcelable types; [a] selects the type. */
class h(@JvmField val a: Int) : Parcelable.Creator<Any> {
    /**
     * Any value other than 0 or 1 yields RegisterRequest arrays, matching createFromParcel's else
     * branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (a) {
            0 -> arrayOfNulls<ShareHashtag>(size)
            1 -> arrayOfNulls<GoogleSignInOptionsExtensionParcelable>(size)
            else -> arrayOfNulls<RegisterRequest>(size)
        } as Array<Any?>
    }

    override fun createFromParcel(parcel: Parcel): Any {
        when (a) {
            0 -> return ShareHashtag(parcel)
            1 -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                var versionCode: Int = 0
                var extensionType: Int = 0
                var bundle: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    val c: Char = header.toChar()
                    // Id 1 fills versionCode, 2 fills extensionType and 3 fills bundle; other ids
                    // are skipped. bundle stays null when field 3 never appears.
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                ParcelJsonUtils.skipField(header, parcel)
                            } else {
                                bundle = ParcelJsonUtils.readBundle(header, parcel)
                            }
                        } else {
                            extensionType = ParcelJsonUtils.readInt(header, parcel)
                        }
                    } else {
                        versionCode = ParcelJsonUtils.readInt(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                return GoogleSignInOptionsExtensionParcelable(versionCode, extensionType, bundle)
            }
            else -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                var versionCode: Int = 0
                var protocolVersion: String? = null
                var appId: String? = null
                var challengeValue: ByteArray? = null
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    // Ids 1 to 4 are versionCode, protocolVersion, the challenge bytes and appId;
                    // a repeated id overwrites the earlier value.
                    when (header.toChar()) {
                        '\u0001' -> {
                            versionCode = ParcelJsonUtils.readInt(header, parcel)
                        }
                        '\u0002' -> {
                            protocolVersion = ParcelJsonUtils.readString(header, parcel)
                        }
                        '\u0003' -> {
                            challengeValue = ParcelJsonUtils.readByteArray(header, parcel)
                        }
                        '\u0004' -> {
                            appId = ParcelJsonUtils.readString(header, parcel)
                        }
                        else -> ParcelJsonUtils.skipField(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                // The challenge bytes, field 3, are passed before appId, field 4, which matches
                // field order.
                return RegisterRequest(versionCode, protocolVersion, challengeValue, appId)
            }
        }
    }
}
