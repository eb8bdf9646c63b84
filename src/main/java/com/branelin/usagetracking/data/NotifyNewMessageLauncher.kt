/*
 * Saves a message time as a setting for the account, under a key built from the account and the
 * notify suffix, on a coroutine in the given scope.
 */
package com.branelin.usagetracking.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.appendTwoAndBuild

class NotifyNewMessageLauncher(
    val scope: CoroutineScope,
    val repository: MissionManager,
    val userAccount: String
) : (Long) -> Unit {

    override fun invoke(lastMessageTime: Long) {
        scope.launch {
            repository.repository.saveSetting(
                appendTwoAndBuild(StringBuilder(), userAccount, "-notify-new-message"),
                lastMessageTime.toString()
            )
        }
    }
}
