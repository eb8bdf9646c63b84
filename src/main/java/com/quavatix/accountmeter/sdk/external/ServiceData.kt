/*
 * Holds one service's connection state, sync times and profile text together.
 */
package com.quavatix.accountmeter.sdk.external

data class ServiceData(
    val serviceId: String,
    val serviceStatus: ConnectionState,
    val lastSyncAttemptTime: Long,
    val lastSuccessfulSyncTime: Long,
    val profilesString: String
)
