/*
 * The tracking header's callbacks (StatusViewUpdater).
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View

/**
 * A saved tracking setting needs no follow-up on the home screen.
 */
class SettingsTaskCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}

typealias SettingsStatusCallback = SettingsTaskCallback

/**
 * The tracking header opens the tracking setup (NavigationClickListener's home mode).
 */
typealias StateEnabledClickListener = NavigationClickListener

/**
 * The requires-action header opens the tracking setup too.
 */
class StateDisabledClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startActivity(Intent(view.context, Start0Activity::class.java))
    }
}

/**
 * Closing the device-deactivated notice leaves the home screen as it is.
 */
class DeviceDeactivatedNoticeAction : () -> Unit {
    override fun invoke() {}
}
