/*
 * Records that the usage-monitor SDK's terms stand agreed for this account (the "areTermsAgreed"
 * flag set), then tells callback true. Run as a coroutine block (runBlocking on Dispatchers.IO).
 */
package com.branelin.usagetracking.data.repo

import kotlinx.coroutines.CoroutineScope

internal class AccountSyncCoroutine(
    private val dataRepo: UsageRepository,
    private val account: String,
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PreferenceReader.addFlag(dataRepo, "areTermsAgreed", account)
        callback(true)
    }
}
