/*
 * Reposts the activity's messageUpdater on mainHandler. The first argument is ignored.
 */
package com.branelin.usagetracking

class MessageUpdateScheduler(val activity: MainActivity) : (Long, Long) -> Unit {
  override fun invoke(ignored: Long, jitter: Long) {
    val handler = activity.mainHandler
    val runnable = activity.messageUpdater
    // The next load is due when the remaining time is up.
    handler.postDelayed(runnable, jitter)
  }
}
