/*
 * Decides on a Default-dispatcher coroutine whether a time is later than the stored threshold and
 * reports the result to the main tab callback.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.MainTabCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyncTimeCheckAction(
    val scope: CoroutineScope,
    val callback: MainTabCallback,
    val threshold: Long
) : (Long) -> Unit {

    override fun invoke(latestTime: Long) {
        scope.launch(Dispatchers.Default) {
            // For example, threshold 100 and latest time 150 give true; equal times give false.
            callback.invoke(threshold < latestTime)
        }
    }
}
