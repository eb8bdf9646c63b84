/*
 * Starts AccountFetchAction in a new coroutine of the given scope, passing that coroutine on as
 * its scope, and returns at once without waiting.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.MissionStepDoneCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class  LaunchAccountFetch (private val missionManager : MissionManager, private val userAccount : String, private val callback : MissionStepDoneCallback) {

    fun run(coroutineScope : CoroutineScope) {
        coroutineScope.launch {  AccountFetchAction(missionManager, userAccount, callback).run(this) }
    }
}
