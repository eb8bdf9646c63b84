/*
 * Room entity for one sync attempt of a service (table sync_activity).
 */
package com.quavatix.accountmeter.sdk.internal.data

import java.util.Date

data class ConfigEntity(
    @JvmField val serviceId: String,
    @JvmField val serviceVersion: String?,
    @JvmField val startDate: Date,
    @JvmField val endDate: Date,
    @JvmField val trigger: SyncReason,
    @JvmField val result: SyncStatus,
    @JvmField val syncType: SyncType,
    @JvmField val message: String?,
    @JvmField var savedToDgp: Boolean
) {
    @JvmField var sequence: Long = 0
}
