/*
 * Reposts the activity's message updater on its main handler after the given delay (the time left
 * until the next refresh, as MessageUpdateScheduler does).
 */
package com.branelin.usagetracking

class MessageUpdateDelayCallback(private val activity: MainActivity) : (Long, Long) -> Unit {

    override fun invoke(unused: Long, delay: Long) {
        val handler = this.activity.mainHandler
        val updater = this.activity.messageUpdater
        // The next update is due when the remaining time is up
        handler.postDelayed(updater, delay)
    }
}
