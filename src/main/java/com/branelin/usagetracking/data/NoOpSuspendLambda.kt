/*
 * Holds a result callback; run does nothing with it.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.MissionStepDoneCallback

class NoOpSuspendLambda(
    val callback: MissionStepDoneCallback
) {
    fun run() {
        // No operation
    }
}
