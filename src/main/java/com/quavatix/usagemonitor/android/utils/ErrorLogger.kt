/*
 * Reports a caught exception with its context message to the SDK log.
 */
package com.quavatix.usagemonitor.android.utils

object ErrorLogger {
    fun reportError(message: String, e: Exception) {
        RMLog.logE("$message: $e")
    }
}
