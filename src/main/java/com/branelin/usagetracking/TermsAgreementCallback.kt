/*
 * Reacts to a Boolean agreement answer by adjusting the UMSDK terms state and then reporting to
 * callback.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.repo.AccountSyncCoroutine
import com.branelin.usagetracking.data.repo.UsageRepository
import com.branelin.usagetracking.util.PermissionUtils
import com.quavatix.usagemonitor.android.UMSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class TermsAgreementCallback(
    val account: String,
    val callback: (Boolean) -> Unit,
    val dataRepo: UsageRepository
) : Function1<Boolean, Unit> {

    /**
     * With true, terms are marked agreed only if they are not yet agreed, the user is registered
     * and matchesDisplayName accepts the account; callback always gets true. With false, if terms
     * were agreed, the calling thread blocks while AccountSyncCoroutine runs on Dispatchers.IO
     * with callback wrapped in TermsCallbackWrapper; otherwise callback gets false at once.
     */
    override fun invoke(agreed: Boolean) {
        when (agreed) {
            true -> {
                val account = account
                if (!UMSDK.areTermsAgreed() && UMSDK.isUserRegistered() && PermissionUtils.matchesDisplayName(
                        account
                    )
                ) {
                    UMSDK.setTermsAgreed()
                }
                callback(true)
            }

            false -> {
                if (UMSDK.areTermsAgreed()) {
                    runBlocking(Dispatchers.IO, AccountSyncCoroutine(dataRepo, account, TermsCallbackWrapper(callback, 0)))
                } else {
                    callback.invoke(false)
                }
            }
        }
    }
}
