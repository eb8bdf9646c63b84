/*
 * Takes MainActivity on after its account reload (AccountResponseHandler): launch runs a route task on the main
 * thread, and navigate goes on in Main's own flow, which loads the screen's messages again for the reloaded
 * account. The account, the two flags, the retry/skip choice, the usage monitor's state and the follow-up are
 * what the handler passes; Main's flow reads none of them.
 */
package com.branelin.usagetracking

import android.content.Context
import com.branelin.usagetracking.data.obj.UserAccount

class SurveyRouter(private val activity: MainActivity) {
    fun launch(task: KycRouteTask) = activity.runOnUiThread(task)

    fun navigate(
        context: Context,
        account: UserAccount?,
        first: Boolean,
        second: Boolean,
        allowRetry: Boolean,
        allowSkip: Boolean,
        sdkState: Int,
        followUp: Any
    ) {
        activity.mainHandler.post(activity.messageUpdater)
    }
}
