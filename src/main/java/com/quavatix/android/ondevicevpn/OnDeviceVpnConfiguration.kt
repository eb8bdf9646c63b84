/*
 * Carries a VPN setup between Android components by packing it into a Parcel and rebuilding it.
 * Most options are nullable strings, plus a few booleans and two ints. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * is the entry point Android uses to rebuild an instance, and it delegates to that constructor.
 * DISABLED_CONFIGURATION supplies an all-off instance.
 */
package com.quavatix.android.ondevicevpn

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is immutable except enabled, which defaults to false and can be changed after
 * construction.
 */
data class OnDeviceVpnConfiguration(
    val appName: String?,
    val disallowedApps: String?,
    val whitelistedApps: String?,
    val sslWhitelist: String?,
    val requestBodyWhitelist: String?,
    val responseBodyWhitelist: String?,
    val certInstalled: Boolean,
    val contentSearchEnabled: Boolean,
    val contentSearchUrlRegex: String?,
    val contentSearchMimeTypeRegex: String?,
    val captureExtraHeaders: String?,
    val tagMeasurementTargetHostRegex: String?,
    val tagMeasurementRedirectHost: String?,
    val tagMeasurementOptInDomainMap: String?,
    val tagMeasurementTrackerDomainMap: String?,
    val tagMeasurementSecureDnsEnabled: Boolean,
    val tagMeasurementMode: Int,
    val captureQuicSni: Boolean,
    val clientKey: String?,
    val panelistId: String?,
    val tlsModificationWhitelist: String?,
    val tlsModificationVersion: Int,
    var enabled: Boolean = false
): Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OnDeviceVpnConfiguration> =
            object : Parcelable.Creator<OnDeviceVpnConfiguration> {
                // Delegates to the Parcel constructor, so the read order lives in one place.
                override fun createFromParcel(parcel: Parcel): OnDeviceVpnConfiguration {
                    return OnDeviceVpnConfiguration(
                        parcel = parcel
                    )
                }

                // Returns a null-filled array of the requested length, so size 0 gives an empty
                // array.
                override fun newArray(size: Int): Array<OnDeviceVpnConfiguration?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Strings are null, flags are false, tlsModificationVersion is 0, and the mode is DNS,
         * because tagMeasurementMode is a non-null Int and needs some value.
         */
        val DISABLED_CONFIGURATION = OnDeviceVpnConfiguration(
            appName = null,
            disallowedApps = null,
            whitelistedApps = null,
            sslWhitelist = null,
            requestBodyWhitelist = null,
            responseBodyWhitelist = null,
            certInstalled = false,
            contentSearchEnabled = false,
            contentSearchUrlRegex = null,
            contentSearchMimeTypeRegex = null,
            captureExtraHeaders = null,
            tagMeasurementTargetHostRegex = null,
            tagMeasurementRedirectHost = null,
            tagMeasurementOptInDomainMap = null,
            tagMeasurementTrackerDomainMap = null,
            tagMeasurementSecureDnsEnabled = false,
            tagMeasurementMode = TAG_MEASUREMENT_MODE_DNS,
            captureQuicSni = false,
            clientKey = null,
            panelistId = null,
            tlsModificationWhitelist = null,
            tlsModificationVersion = 0,
            enabled = false
        )

        /**
         * These are the values tagMeasurementMode is meant to hold; reading a Parcel accepts any
         * int without checking it against them.
         */
        const val TAG_MEASUREMENT_MODE_DNS = 1
        const val TAG_MEASUREMENT_MODE_SNI_V1 = 2
        const val TAG_MEASUREMENT_MODE_SNI_V2 = 3
    }

    /**
     * Reads must follow writeToParcel's order exactly, because a Parcel has no field names. A
     * boolean is read as a byte, and any nonzero byte becomes true, so 1 is true and 0 is false.
     */
    constructor(parcel: Parcel) : this(
        appName = parcel.readString(),
        disallowedApps = parcel.readString(),
        whitelistedApps = parcel.readString(),
        sslWhitelist = parcel.readString(),
        requestBodyWhitelist = parcel.readString(),
        responseBodyWhitelist = parcel.readString(),
        certInstalled = parcel.readByte() != 0.toByte(),
        contentSearchEnabled = parcel.readByte() != 0.toByte(),
        contentSearchUrlRegex = parcel.readString(),
        contentSearchMimeTypeRegex = parcel.readString(),
        captureExtraHeaders = parcel.readString(),
        tagMeasurementTargetHostRegex = parcel.readString(),
        tagMeasurementRedirectHost = parcel.readString(),
        tagMeasurementOptInDomainMap = parcel.readString(),
        tagMeasurementTrackerDomainMap = parcel.readString(),
        tagMeasurementSecureDnsEnabled = parcel.readByte() != 0.toByte(),
        tagMeasurementMode = parcel.readInt(),
        captureQuicSni = parcel.readByte() != 0.toByte(),
        clientKey = parcel.readString(),
        panelistId = parcel.readString(),
        tlsModificationWhitelist = parcel.readString(),
        tlsModificationVersion = parcel.readInt(),
        enabled = parcel.readByte() != 0.toByte()
    )

    /**
     * Any added or reordered field must change here and in the Parcel constructor at the same
     * position. Otherwise every later read shifts onto the wrong value or type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(disallowedApps)
        parcel.writeString(whitelistedApps)
        parcel.writeString(sslWhitelist)
        parcel.writeString(requestBodyWhitelist)
        parcel.writeString(responseBodyWhitelist)
        // A boolean is written as the byte 1 or 0, matching the nonzero check in the Parcel
        // constructor.
        parcel.writeByte(if (certInstalled) 1 else 0)
        parcel.writeByte(if (contentSearchEnabled) 1 else 0)
        parcel.writeString(contentSearchUrlRegex)
        parcel.writeString(contentSearchMimeTypeRegex)
        parcel.writeString(captureExtraHeaders)
        parcel.writeString(tagMeasurementTargetHostRegex)
        parcel.writeString(tagMeasurementRedirectHost)
        parcel.writeString(tagMeasurementOptInDomainMap)
        parcel.writeString(tagMeasurementTrackerDomainMap)
        parcel.writeByte(if (tagMeasurementSecureDnsEnabled) 1 else 0)
        // The mode is written as a raw int with no range check, so an out-of-range value survives
        // the round trip unchanged.
        parcel.writeInt(tagMeasurementMode)
        parcel.writeByte(if (captureQuicSni) 1 else 0)
        parcel.writeString(clientKey)
        parcel.writeString(panelistId)
        parcel.writeString(tlsModificationWhitelist)
        parcel.writeInt(tlsModificationVersion)
        // enabled is written last, matching its last position in the read order, so its current
        // value travels even though it is mutable.
        parcel.writeByte(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        // Returns 0 because no field holds a file descriptor.
        return 0
    }
}
