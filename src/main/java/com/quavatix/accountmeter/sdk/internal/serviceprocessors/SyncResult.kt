/*
 * Pairs a sync's final status with a message recorded for it.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import com.quavatix.accountmeter.sdk.internal.data.SyncStatus

data class SyncResult(val syncActivityResult: SyncStatus, val message: String)
