/*
 * Observer kept in MissionManager.pendingMissions while its owner is resumed; told whether the
 * changed message list holds a new message (off the main thread). MainActivity shows the inbox tab's badge, InboxFragment
 * reloads its list from the cache.
 */
package com.branelin.usagetracking

import android.view.View
import androidx.lifecycle.Observer

class MessageListener(private val owner: Any) : Observer<Boolean> {
    override fun onChanged(hasNewMessage: Boolean) {
        when (owner) {
            is MainActivity -> if (hasNewMessage) owner.runOnUiThread { owner.tab3Icon.badge.visibility = View.VISIBLE }
            is InboxFragment -> owner.reloadMessages()
        }
    }
}
