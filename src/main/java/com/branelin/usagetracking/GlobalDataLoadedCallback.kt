/*
 * Result of MainActivity's message load (delivered off the main thread): a new message shows the
 * inbox badge on the UI thread, and the next load is scheduled through MissionManager.checkNextRefresh.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.data.obj.Message

class GlobalDataLoadedCallback(private val activity: MainActivity) : (Any?, Boolean, Boolean, Array<Message>?) -> Unit {
    override fun invoke(error: Any?, changed: Boolean, hasNewMessage: Boolean, messages: Array<Message>?) {
        if (hasNewMessage) activity.runOnUiThread { activity.tab3Icon.badge.visibility = View.VISIBLE }
        activity.globalDataProvider.checkNextRefresh(MessageUpdateScheduler(activity))
    }
}
