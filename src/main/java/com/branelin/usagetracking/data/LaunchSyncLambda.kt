/*
 * Fetches the account's new message time and uses it as the threshold of a SyncTimeCheckAction. A
 * latest-read-time query then receives that action as its callback.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.MainTabCallback
import com.branelin.usagetracking.data.repo.LatestReadTimeQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LaunchSyncLambda(
    val scope: CoroutineScope,
    val repository: MissionManager,
    val userAccount: String,
    val callback: MainTabCallback
) {
    fun run() {
        scope.launch {
            val newMessageTime = repository.readNotifyNewMessage(userAccount)
            val action = SyncTimeCheckAction(this, callback, newMessageTime)
            val repo = repository.repository
            // The query blocks this coroutine on the IO dispatcher until it finishes.
            runBlocking(Dispatchers.IO) { LatestReadTimeQuery(repo, userAccount, action).invoke() }
        }
    }
}
