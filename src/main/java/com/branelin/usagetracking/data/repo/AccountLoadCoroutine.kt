/*
 * The coroutine block (run with runBlocking on Dispatchers.IO) that loads whether the account is
 * in the "areTermsAgreed" flag set and tells callback.
 */
package com.branelin.usagetracking.data.repo

import kotlinx.coroutines.CoroutineScope

internal class AccountLoadCoroutine(
    private val dataRepo: UsageRepository,
    private val account: String,
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(account in PreferenceReader.readFlags(dataRepo, "areTermsAgreed"))
    }
}
