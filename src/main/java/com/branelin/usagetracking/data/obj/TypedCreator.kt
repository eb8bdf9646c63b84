/*
 * One Parcelable.Creator serves four types, and kind picks which one. Kind 0 rebuilds a
 * UserAccount from fields read in a fixed order. Kind 1 hands the parcel to CameraEffectTextures.
 * Kind 2 reads a header-delimited record into a ProxyRequest. Any other kind reads an int and
 * matches it to an ErrorCode. newArray switches on the same kind, so each array has the element
 * type that createFromParcel produces.
 */
package com.branelin.usagetracking.data.obj

import R.ParcelJsonUtils
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.share.model.CameraEffectTextures
import com.google.android.gms.auth.api.proxy.ProxyRequest
import com.google.android.gms.fido.u2f.api.common.ErrorCode

/**
 * Typed Parcelable Creator - generates proper typed arrays instead of Object[]
 */
class TypedCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> {
                // The reads must follow the exact write order: string, string, long, string,
                // string. The long is read third but is passed first to the UserAccount
                // constructor.
                val firstString = parcel.readString()
                val secondString = parcel.readString()
                val readLong = parcel.readLong()
                val thirdString = parcel.readString()
                val fourthString = parcel.readString()
                UserAccount(readLong, firstString, secondString, thirdString, fourthString)
            }
            1 -> CameraEffectTextures(parcel)
            2 -> {
                // These defaults remain for any field that never appears in the parcel.
                var versionCode = 0
                var panelistId: String? = null
                var accountStatus = 0
                var totalLoginDays: Long = 0
                var rmKey: ByteArray? = null
                var surveyResult: Bundle? = null
                // The returned value is the record's end position, and the loop runs until
                // dataPosition reaches it, so fields may come in any order.
                val validateObjectHeader = ParcelJsonUtils.readObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    // Unrecognised ids fall through to skipField, which moves past that field so
                    // the loop still advances toward the end position.
                    val readHeader = parcel.readInt()
                    // The field id is the low 16 bits of the header
                    when (readHeader and 0xFFFF) {
                        1 -> panelistId = ParcelJsonUtils.readString(readHeader, parcel)
                        2 -> accountStatus = ParcelJsonUtils.readInt(readHeader, parcel)
                        3 -> totalLoginDays = ParcelJsonUtils.readLong(readHeader, parcel)
                        4 -> rmKey = ParcelJsonUtils.readByteArray(readHeader, parcel)
                        5 -> surveyResult = ParcelJsonUtils.readBundle(readHeader, parcel)
                        1000 -> versionCode = ParcelJsonUtils.readInt(readHeader, parcel)
                        else -> ParcelJsonUtils.skipField(readHeader, parcel)
                    }
                }
                // Runs once after the loop, checking the final position against the end taken from
                // the header.
                ParcelJsonUtils.validateReadEnd(validateObjectHeader, parcel)
                ProxyRequest(versionCode, panelistId, accountStatus, totalLoginDays, rmKey, surveyResult)
            }
            else -> {
                val errorCodeValue = parcel.readInt()
                // Linear scan of ErrorCode values for the one whose a equals the int just read; an
                // int that matches no entry falls through to OTHER_ERROR.
                for (code in ErrorCode.values()) {
                    if (errorCodeValue == code.a) {
                        return code
                    }
                }
                ErrorCode.OTHER_ERROR
            }
        }
    }

    /**
     * Each kind gets an array typed to the matching class rather than a generic one.
     */
    override fun newArray(size: Int): Array<*> {
        return when (kind) {
            0 -> arrayOfNulls<UserAccount>(size)
            1 -> arrayOfNulls<CameraEffectTextures>(size)
            2 -> arrayOfNulls<ProxyRequest>(size)
            else -> arrayOfNulls<ErrorCode>(size)
        }
    }
}
