/*
 * Runnable that asks the main activity's global data provider to load messages, with the result
 * reported through GlobalDataLoadedCallback.
 */
package com.branelin.usagetracking

class GlobalDataLoader(
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        val globalDataProvider = activity.globalDataProvider
        globalDataProvider.loadMessages(activity, false, GlobalDataLoadedCallback(activity))
    }
}
