/*
 * The server's settings bundle for a member whose account-meter licence is completed: the account
 * meter's weekly-point dialog (PointsDialogTask 0) on the main screen's UI thread.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserProfile

class AccountMeterCallback(
    private val profile: UserProfile,
    private val activity: MainActivity
) : (ApiResponse, Bundle?) -> Unit {
    override fun invoke(response: ApiResponse, data: Bundle?) {
        activity.runOnUiThread(PointsDialogTask(0, activity, data))
    }
}
