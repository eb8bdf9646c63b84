/*
 * Room entity that tracks one service's connection state and sync progress, keyed by its id. A new
 * row starts NOT_CONNECTED with no first sync and every timestamp at 0. The mutable fields are
 * changed in place and written back. toString is overridden so the row prints as Service rather
 * than Service2.
 */
package com.quavatix.accountmeter.sdk.internal.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quavatix.accountmeter.sdk.external.ConnectionState

@Entity
internal data class Service2(
    @PrimaryKey
    val id: String,

    var status: ConnectionState = ConnectionState.NOT_CONNECTED,

    var performedFirstSync: Boolean = false,

    var virtualTimeOfLastSyncAttempt: Long = 0,

    var virtualTimeOfLastSuccessfulSync: Long = 0,

    var virtualTimeOfLastSuccessfulDeepSync: Long = 0
) {
    val serviceId get() = id
    var firstSyncComplete
        get() = performedFirstSync
        set(value) { performedFirstSync = value }

    override fun toString(): String {
        return "Service(id=$id, status=$status, performedFirstSync=$performedFirstSync, " +
            "virtualTimeOfLastSyncAttempt=$virtualTimeOfLastSyncAttempt, " +
            "virtualTimeOfLastSuccessfulSync=$virtualTimeOfLastSuccessfulSync, " +
            "virtualTimeOfLastSuccessfulDeepSync=$virtualTimeOfLastSuccessfulDeepSync)"
    }
}
