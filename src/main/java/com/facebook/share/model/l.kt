/*
 * Rebuilds one of three parcelable types from a Parcel, chosen by a. For 0,
 * ShareMessengerURLActionButton reads itself. 1 and every other value read field-tagged records:
 * readObjectHeader gives the end, each header's low 16 bits pick the field, unknown ids go to
 * skipField, and validateReadEnd checks the end. Fields never present keep zero or null.
 */
package com.facebook.share.model

import R.ParcelJsonUtils
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.fido.u2f.api.common.KeyHandle
import com.google.android.gms.fido.u2f.api.common.RegisteredKey
import com.google.android.gms.signin.internal.zaa

/** Creator shared by several parcelable types; [a] selects the type. */
class l(@JvmField val a: Int) : Parcelable.Creator<Any> {
    /**
     * Any value other than 0 or 1 yields zaa arrays, matching createFromParcel's else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (a) {
            0 -> arrayOfNulls<ShareMessengerURLActionButton>(size)
            1 -> arrayOfNulls<RegisteredKey>(size)
            else -> arrayOfNulls<zaa>(size)
        } as Array<Any?>
    }

    override fun createFromParcel(parcel: Parcel): Any {
        when (a) {
            0 -> return ShareMessengerURLActionButton(parcel)
            1 -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                var keyHandle: KeyHandle? = null
                var challengeValue: String? = null
                var appId: String? = null
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    val c: Char = header.toChar()
                    // Id 2 is read as a nested KeyHandle through KeyHandle.CREATOR, 3 as
                    // challengeValue and 4 as appId. Id 1 is skipped.
                    if (c != '\u0002') {
                        if (c != '\u0003') {
                            if (c != '\u0004') {
                                ParcelJsonUtils.skipField(header, parcel)
                            } else {
                                appId = ParcelJsonUtils.readString(header, parcel)
                            }
                        } else {
                            challengeValue = ParcelJsonUtils.readString(header, parcel)
                        }
                    } else {
                        keyHandle = ParcelJsonUtils.readParcelable(parcel, header, KeyHandle.CREATOR) as KeyHandle?
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                // keyHandle stays null when field 2 never appears.
                return RegisteredKey(keyHandle, challengeValue, appId)
            }
            else -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                var versionCode: Int = 0
                var resolutionIntent: Intent? = null
                var resultCode: Int = 0
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    // Id 1 is versionCode, 2 resultCode and 3 a nested Intent read through
                    // Intent.CREATOR.
                    when (header.toChar()) {
                        '\u0001' -> {
                            versionCode = ParcelJsonUtils.readInt(header, parcel)
                        }
                        '\u0002' -> {
                            resultCode = ParcelJsonUtils.readInt(header, parcel)
                        }
                        '\u0003' -> {
                            resolutionIntent = ParcelJsonUtils.readParcelable(parcel, header, Intent.CREATOR) as Intent?
                        }
                        else -> ParcelJsonUtils.skipField(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                // Arguments follow field numbers 1 to 3.
                return zaa(versionCode, resultCode, resolutionIntent)
            }
        }
    }
}
