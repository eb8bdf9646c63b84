/*
 * Rebuilds one of three parcelable types from a Parcel, chosen by a. For 0, ShareLinkContent reads
 * itself. 1 and every other value read field-tagged records: readObjectHeader gives the end, each
 * int header's low 16 bits pick the field, unknown ids are skipped, and validateReadEnd checks the
 * end. Case 1 reads nested parcelables and typed lists through their CREATOR objects, and case 0
 * reads plain numbers.
 */
package com.facebook.share.model

import R.ParcelJsonUtils
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue
import com.google.android.gms.fido.u2f.api.common.RegisterRequest
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams
import com.google.android.gms.fido.u2f.api.common.RegisteredKey
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel

/** Creator shared by several parcelable types; [a] selects the type. */
class i_2(@JvmField val a: Int) : Parcelable.Creator<Any> {
    /**
     * Any value other than 0 or 1 yields VisionImageMetadataParcel arrays, the same fallback as
     * createFromParcel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (a) {
            0 -> arrayOfNulls<ShareLinkContent>(size)
            1 -> arrayOfNulls<RegisterRequestParams>(size)
            else -> arrayOfNulls<VisionImageMetadataParcel>(size)
        } as Array<Any?>
    }

    override fun createFromParcel(parcel: Parcel): Any {
        when (a) {
            0 -> return ShareLinkContent(parcel)
            1 -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                // requestId and timeoutSeconds are nullable, so a missing field stays null instead
                // of reading as zero.
                var requestId: Int? = null
                var timeoutSeconds: Double? = null
                var appId: Uri? = null
                var registerRequests: ArrayList<RegisterRequest>? = null
                var registeredKeys: ArrayList<RegisteredKey>? = null
                var channelIdValue: ChannelIdValue? = null
                var displayHint: String? = null
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    // There is no case for id 1, so such a field is skipped. Handled ids run from
                    // 2 to 8, and '\b' is char 8.
                    when (header.toChar()) {
                        '\u0002' -> {
                            requestId = ParcelJsonUtils.readNullableInt(header, parcel)
                        }
                        '\u0003' -> {
                            timeoutSeconds = ParcelJsonUtils.readNullableDouble(header, parcel)
                        }
                        '\u0004' -> {
                            appId = ParcelJsonUtils.readParcelable(parcel, header, Uri.CREATOR) as Uri?
                        }
                        '\u0005' -> {
                            // Both lists are built element by element through the given CREATOR
                            // and stay null when their field is absent.
                            registerRequests = ParcelJsonUtils.readTypedList(parcel, header, RegisterRequest.CREATOR)
                        }
                        '\u0006' -> {
                            registeredKeys = ParcelJsonUtils.readTypedList(parcel, header, RegisteredKey.CREATOR)
                        }
                        '\u0007' -> {
                            channelIdValue = ParcelJsonUtils.readParcelable(parcel, header, ChannelIdValue.CREATOR) as ChannelIdValue?
                        }
                        '\b' -> {
                            displayHint = ParcelJsonUtils.readString(header, parcel)
                        }
                        else -> ParcelJsonUtils.skipField(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                // Arguments follow field numbers 2 through 8 in order.
                return RegisterRequestParams(requestId, timeoutSeconds, appId, registerRequests, registeredKeys, channelIdValue, displayHint)
            }
            else -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                // Plain zero defaults here: a missing width, height or rotation reads as 0, not
                // null.
                var width: Int = 0
                var height: Int = 0
                var frameId: Int = 0
                var rotation: Int = 0
                var timestamp: Long = 0
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    val c: Char = header.toChar()
                    // Ids 1, 2, 3 and 5 are ints; id 4 is the one long, the timestamp.
                    if (c != '\u0001') {
                        if (c != '\u0002') {
                            if (c != '\u0003') {
                                if (c != '\u0004') {
                                    if (c != '\u0005') {
                                        ParcelJsonUtils.skipField(header, parcel)
                                    } else {
                                        rotation = ParcelJsonUtils.readInt(header, parcel)
                                    }
                                } else {
                                    timestamp = ParcelJsonUtils.readLong(header, parcel)
                                }
                            } else {
                                frameId = ParcelJsonUtils.readInt(header, parcel)
                            }
                        } else {
                            height = ParcelJsonUtils.readInt(header, parcel)
                        }
                    } else {
                        width = ParcelJsonUtils.readInt(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                // Arguments follow field numbers 1 to 5.
                return VisionImageMetadataParcel(width, height, frameId, timestamp, rotation)
            }
        }
    }
}
