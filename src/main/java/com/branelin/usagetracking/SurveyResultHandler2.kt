/*
 * Maps a survey result string to the activity's load state and swaps the web view for the result
 * view. When a network is available, it also freezes the window and syncs user info.
 * SurveyBackHandler later checks the stored state to decide what a back press does.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.util.AccountHelperProvider
import com.quavatix.usagemonitor.android.core.SDKFacade

class SurveyResultHandler2(
    private val activity: SurveyAlchemerOttWebActivity
) : (String) -> Unit {
    override fun invoke(result: String) {
        // 2: completed, 3: disqualified, 1: any other result
        var loadState: Int = 1
        if (result == "completed") {
            loadState = 2
        } else if (result == "disqualified") {
            loadState = 3
        }

        activity.loadState = loadState
        activity.binding.webView.visibility = View.GONE
        activity.binding.resultView.visibility = View.VISIBLE
        // With no network the window stays unfrozen and no sync starts, but the state and views
        // are already updated.
        if (SDKFacade.haveNetworkConnection(activity)) {
            activity.freezeWindow(true)
            AccountHelperProvider.userMissionApi.loadAccountForSync(activity, UserInfoSyncedCallback(activity, 1))
        }
    }

}
