/*
 * Runs the account sync for this account's name on the IO dispatcher, passing an
 * RegistrationCallback for the activity. runBlocking holds the calling thread until the sync
 * coroutine completes.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.repo.AccountSyncCoroutine
import com.branelin.usagetracking.data.repo.UsageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class RunBlockingAccountSyncAction(
    private val activity: Start1Activity,
    private val account: UserAccount,
    private val dataRepo: UsageRepository
) : () -> Unit {
    override fun invoke() {
        val accountName = account.account
        val callback = RegistrationCallback(activity, account, dataRepo)
        runBlocking(Dispatchers.IO, AccountSyncCoroutine(dataRepo, accountName, callback))
    }
}
