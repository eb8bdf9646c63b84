/*
 * Selects the given tab of MainActivity's bottom bar.
 */
package com.branelin.usagetracking

class PendingTabRunnable(private val activity: MainActivity, private val tab: Int) : Runnable {
    override fun run() {
        activity.binding.tlBottomBar.getTabAt(tab)?.select()
    }
}
