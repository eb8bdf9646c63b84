/*
 * Immutable pair of a profile's name and internal ID, with data-class equality.
 */
package com.quavatix.accountmeter.sdk.external

data class ProfileData(
    val name: String,
    val internalId: String,
    )
