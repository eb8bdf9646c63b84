package com.quavatix.accountmeter.sdk.internal.serviceprocessors

/**
 * Profile data collected via a service processor
 *
 * @param name - Profile name
 * @param id - Profile ID
 * @param internalId - Profile internal ID
 */
internal data class ProfileDataInternal(
    val name: String,
    val id: String,
    val internalId: String
)
