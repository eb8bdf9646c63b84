/*
 * Rebuilds one of three parcelable types from a Parcel, chosen by a. Case 0 lets
 * ShareCameraEffectContent's constructor read its part, then reads a string and two nested
 * parcelables in fixed sequence. Those nested parcelables are copied into new arguments and
 * textures objects. Case 1 and every other value read field-tagged records: readObjectHeader
 * bounds the loop, the header's low 16 bits pick the field, unknown ids are skipped and
 * validateReadEnd checks the end. Absent fields keep false, zero or null.
 */
package com.facebook.share.model

import R.ParcelJsonUtils
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.u2f.api.common.KeyHandle

/** Creator shared by several parcelable types; [a] selects the type. */
class f_2(@JvmField val a: Int) : Parcelable.Creator<Any> {
    /**
     * Values other than 0 and 1 fall to KeyHandle, the same fallback as createFromParcel's else
     * branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (a) {
            0 -> arrayOfNulls<ShareCameraEffectContent>(size)
            1 -> arrayOfNulls<RootTelemetryConfiguration>(size)
            else -> arrayOfNulls<KeyHandle>(size)
        } as Array<Any?>
    }

    override fun createFromParcel(parcel: Parcel): Any {
        when (a) {
            0 -> {
                var shareCameraEffectContent = ShareCameraEffectContent(parcel)
                // A Parcel is read in sequence, so this string, then the arguments, then the
                // textures must come in exactly the order they were written after the
                // constructor's own fields.
                shareCameraEffectContent.g = parcel.readString()
                val argumentsBuilder = b_2()
                // The builder's bundle is given a fresh Bundle here, before putAll writes into it.
                argumentsBuilder.a = Bundle()
                val arguments = parcel.readParcelable<CameraEffectArguments>(
                    CameraEffectArguments::class.java.classLoader
                )
                // A null result leaves that bundle empty, so h is always set, possibly with no
                // entries. Otherwise putAll copies the read entries into the builder's bundle.
                if (arguments != null) {
                    (argumentsBuilder.a as Bundle).putAll(arguments.a)
                }
                shareCameraEffectContent.h = CameraEffectArguments(argumentsBuilder)
                val texturesBuilder = com.bumptech.glide.load.resource.bitmap.f_2()
                val textures = parcel.readParcelable<CameraEffectTextures>(
                    CameraEffectTextures::class.java.classLoader
                )
                // Same null handling as the arguments: missing textures leave the builder's bundle
                // without entries.
                if (textures != null) {
                    (texturesBuilder.a as Bundle).putAll(textures.a)
                }
                shareCameraEffectContent.i = CameraEffectTextures(texturesBuilder)
                return shareCameraEffectContent
            }
            1 -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                var version: Int = 0
                var firstEnabled: Boolean = false
                var secondEnabled: Boolean = false
                var firstValue: Int = 0
                var secondValue: Int = 0
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    // Field 1 is version, 2 and 3 are the two flags, and 4 and 5 are the two ints.
                    when (header.toChar()) {
                        '\u0001' -> {
                            version = ParcelJsonUtils.readInt(header, parcel)
                        }
                        '\u0002' -> {
                            firstEnabled = ParcelJsonUtils.readBoolean(header, parcel)
                        }
                        '\u0003' -> {
                            secondEnabled = ParcelJsonUtils.readBoolean(header, parcel)
                        }
                        '\u0004' -> {
                            firstValue = ParcelJsonUtils.readInt(header, parcel)
                        }
                        '\u0005' -> {
                            secondValue = ParcelJsonUtils.readInt(header, parcel)
                        }
                        else -> ParcelJsonUtils.skipField(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                // Constructor order differs from field order: firstEnabled, field 2, is passed
                // before version, field 1.
                return RootTelemetryConfiguration(firstEnabled, version, secondEnabled, firstValue, secondValue)
            }
            else -> {
                val end: Int = ParcelJsonUtils.readObjectHeader(parcel)
                var versionCode: Int = 0
                var versionName: String? = null
                var keyBytes: ByteArray? = null
                var transports: ArrayList<Transport>? = null
                while (parcel.dataPosition() < end) {
                    val header: Int = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            versionCode = ParcelJsonUtils.readInt(header, parcel)
                        }
                        '\u0002' -> {
                            keyBytes = ParcelJsonUtils.readByteArray(header, parcel)
                        }
                        '\u0003' -> {
                            versionName = ParcelJsonUtils.readString(header, parcel)
                        }
                        '\u0004' -> {
                            // Elements are built with Transport.CREATOR; if field 4 is absent,
                            // transports stays null rather than empty.
                            transports = ParcelJsonUtils.readTypedList(parcel, header, Transport.CREATOR)
                        }
                        else -> ParcelJsonUtils.skipField(header, parcel)
                    }
                }
                ParcelJsonUtils.validateReadEnd(end, parcel)
                // Arguments here follow field numbers 1 to 4.
                return KeyHandle(versionCode, keyBytes, versionName, transports)
            }
        }
    }
}
