/*
 * The coroutine block (run with runBlocking on Dispatchers.IO) that saves the account through
 * UsageRepository.saveAccount in a flag set (the terms' unless another is named), which then tells
 * callback.
 */
package com.branelin.usagetracking.data.repo

import kotlinx.coroutines.CoroutineScope

internal class AccountSyncCoroutine(
    private val dataRepo: UsageRepository,
    private val account: String,
    private val callback: (Boolean) -> Unit,
    private val flag: String = "areTermsAgreed"
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dataRepo.saveAccount(account, callback, flag)
    }
}
