/*
 * Reposts the activity's message updater on its main handler after the given delay taken modulo
 * the update interval. For example, with an interval of 1000, a delay of 2500 posts after 500 ms.
 */
package com.branelin.usagetracking

class MessageUpdateDelayCallback(private val activity: MainActivity) : (Long, Long) -> Unit {

    override fun invoke(unused: Long, delay: Long) {
        val handler = this.activity.mainHandler
        val updater = this.activity.messageUpdater
        // Align the next update to the update interval
        handler.postDelayed(updater, delay % MainActivity.MESSAGE_UPDATE_INTERVAL)
    }
}
