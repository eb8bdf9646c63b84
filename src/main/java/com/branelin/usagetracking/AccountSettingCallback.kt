/*
 * Runs once the inbox tab has been marked seen: the inbox badge stays hidden.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.ResultCallback2

class AccountSettingCallback(private val activity: MainActivity) : ResultCallback2 {
    override fun invoke() {
        activity.runOnUiThread { activity.tab3Icon.badge.visibility = View.INVISIBLE }
    }
}
