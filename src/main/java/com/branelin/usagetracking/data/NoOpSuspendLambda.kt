/*
 * Holds a result callback; run does nothing with it.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.ResultCallback2

class NoOpSuspendLambda(
    val callback: ResultCallback2
) {
    fun run() {
        // No operation
    }
}
