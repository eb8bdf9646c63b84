/*
 * Reposts the activity's messageUpdater on mainHandler. The first argument is ignored.
 */
package com.branelin.usagetracking

class MessageUpdateScheduler(val activity: MainActivity) : (Long, Long) -> Unit {
  override fun invoke(ignored: Long, jitter: Long) {
    val handler = activity.mainHandler
    val runnable = activity.messageUpdater
    val maxDelay = MainActivity.REFRESH_INTERVAL_MS
    // The delay is bounded by the interval: a jitter of 2.5 intervals waits half an interval.
    handler.postDelayed(runnable, jitter % maxDelay)
  }
}
