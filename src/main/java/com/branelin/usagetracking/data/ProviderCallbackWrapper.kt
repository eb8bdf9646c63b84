/*
 * Marks the inbox as seen for an account: LaunchAccountFetch stores the newest read time as the
 * account's "-notify-new-message" setting, then tells the callback.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.MissionStepDoneCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ProviderCallbackWrapper(
    private val callback: MissionStepDoneCallback,
    private val missionManager: MissionManager
) : (String) -> Unit {
    override fun invoke(account: String) {
        LaunchAccountFetch(missionManager, account, callback).run(CoroutineScope(Dispatchers.IO))
    }
}
