/*
 * For a non-anonymous user, syncs the account through the repository and then refreshes the
 * profile on the UI thread. An anonymous user triggers nothing.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.data.repo.AccountSyncCoroutine
import com.branelin.usagetracking.data.repo.UsageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class AccountUpdateHandler(
    private val activity: MainActivity,
    private val account: UserAccount,
    private val handler: UserProfile,
    private val dataRepo: UsageRepository
) : (Boolean) -> Unit {
    override fun invoke(isAnonymous: Boolean) {
        if (!isAnonymous) {
            // runBlocking holds the calling thread until the IO sync finishes. This means the
            // profile update below always comes after the sync.
            runBlocking(Dispatchers.IO,
                AccountSyncCoroutine(dataRepo, account.account, AccountCallback())
            )
            activity.runOnUiThread(ProfileUpdateRunnable(0, activity, handler))
        }
    }
}
