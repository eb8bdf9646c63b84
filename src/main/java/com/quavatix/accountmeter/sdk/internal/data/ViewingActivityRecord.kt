/*
 * Room entity for one viewed item reported by a service processor (table viewing_activity).
 */
package com.quavatix.accountmeter.sdk.internal.data

import java.util.Date

data class ViewingActivityRecord(
    @JvmField val serviceId: String,
    @JvmField val serviceVersion: String?,
    @JvmField val profile: String?,
    @JvmField val dateCreated: Date,
    @JvmField val title: String,
    @JvmField val dateWatched: Date?,
    @JvmField val mediaId: String?,
    @JvmField val parentMediaId: String?,
    @JvmField val watchTimeSecs: Int?,
    @JvmField val runTimeSecs: Int?,
    @JvmField val episodeTitle: String?,
    @JvmField val episodeNumber: String?,
    @JvmField val series: String?,
    @JvmField val channel: String?,
    @JvmField val device: String?,
    @JvmField val isAd: Boolean,
    @JvmField var savedToDgp: Boolean
) {
    @JvmField var primaryKey: Long = 0
    @JvmField var discarded = false
}
