/*
 * Runs once the inbox tab has been marked seen: the inbox badge stays hidden.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.MissionStepDoneCallback

class AccountSettingCallback(private val activity: MainActivity) : MissionStepDoneCallback {
    override fun invoke() {
        activity.runOnUiThread { activity.tab3Icon.badge.visibility = View.INVISIBLE }
    }
}
