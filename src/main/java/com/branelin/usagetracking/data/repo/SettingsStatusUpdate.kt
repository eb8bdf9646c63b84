/*
 * StatusViewUpdater's two settings refreshes while tracking runs (state 2): the tracking state and
 * the time it was last seen running are saved, then the callback is told.
 */
package com.branelin.usagetracking.data.repo

import kotlinx.coroutines.CoroutineScope

internal class SettingsTaskUpdate(
    private val repository: UsageRepository?,
    private val callback: () -> Unit,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository?.saveSetting("trackingCheckedAt", System.currentTimeMillis().toString())
        callback()
    }
}

internal class SettingsStatusUpdate(
    private val repository: UsageRepository?,
    private val callback: () -> Unit,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository?.saveSetting("trackingState", "2")
        callback()
    }
}
