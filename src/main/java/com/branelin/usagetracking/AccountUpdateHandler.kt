/*
 * Told whether the account is already in the "isNotifyAmSurveyResult" set: if not, records it there
 * and then runs TaskRunnable kind 0 (the account meter's licence dialogs) on the UI thread. An
 * account already notified triggers nothing.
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
                AccountSyncCoroutine(dataRepo, account.account, AccountCallback(), "isNotifyAmSurveyResult")
            )
            activity.runOnUiThread(TaskRunnable(0, activity, handler))
        }
    }
}
