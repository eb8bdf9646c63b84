/*
 * Room entity for one profile (user) of a connected service (table profile).
 */
package com.quavatix.accountmeter.sdk.internal.data

import java.util.Date

data class ProfileRecord(
    @JvmField val serviceId: String,
    @JvmField val dateCreated: Date,
    @JvmField val profileName: String,
    @JvmField val profileId: String
) {
    @JvmField var primaryKey: Long = 0
}
