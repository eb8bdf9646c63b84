/*
 * Loads the given account through the repository on the IO dispatcher, with a StartupSyncCallback
 * bound to the activity. The calling thread is blocked until AccountLoadCoroutine finishes.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.repo.AccountLoadCoroutine
import com.branelin.usagetracking.data.repo.UsageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class StartupDataLoader(private val activity: Start1Activity, private val dataRepo: UsageRepository, private val account: String) : () -> Unit {
    override fun invoke() {
        runBlocking(Dispatchers.IO, AccountLoadCoroutine(dataRepo, account, StartupSyncCallback(activity)))
    }
}
