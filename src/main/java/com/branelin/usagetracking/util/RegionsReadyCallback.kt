/*
 * A caller waiting in runWhenRegionsReady: once the regions are loaded it unfreezes the caller's
 * window and runs the waiting action. PendingCallbacks holds the waiters until ResourceCallback
 * has loaded the regions.
 */
package com.branelin.usagetracking.util

import com.branelin.usagetracking.app.BaseActivity

class RegionsReadyCallback(private val activity: BaseActivity, private val doAfterReady: () -> Unit) : Runnable {
    override fun run() {
        activity.freezeWindow(false)
        doAfterReady()
    }
}

object PendingCallbacks : ArrayList<RegionsReadyCallback>()
