/*
 * Tells the main screen whether the inbox holds a message newer than the last one noted: true
 * shows the inbox tab's badge, false hides it.
 */
package com.branelin.usagetracking

import android.view.View

class MainTabCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(hasNewMessage: Boolean) {
        activity.runOnUiThread {
            activity.tab3Icon.badge.visibility = if (hasNewMessage) View.VISIBLE else View.INVISIBLE
        }
    }
}
