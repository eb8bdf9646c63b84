/*
 * Looks up the latest read time for one account on the IO dispatcher, with a
 * NotifyNewMessageLauncher bound to the caller's scope, then signals completion by invoking
 * callback on the Default dispatcher.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.MissionStepDoneCallback
import com.branelin.usagetracking.data.repo.LatestReadTimeQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class  AccountFetchAction (private val missionManager : MissionManager, private val userAccount : String, private val callback : MissionStepDoneCallback) {

    suspend fun run(coroutineScope : CoroutineScope) {
        val newMessageLauncher = NotifyNewMessageLauncher(coroutineScope, missionManager, userAccount)
        val repository = missionManager.repository
        // runBlocking holds this coroutine until the query finishes, so callback never fires
        // before the lookup is done.
        runBlocking(Dispatchers.IO) { LatestReadTimeQuery(repository, userAccount, newMessageLauncher).invoke() }
        withContext(Dispatchers.Default) {
            callback.invoke()
        }
    }
}
