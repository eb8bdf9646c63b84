/*
 * The SDK's log: verbose, warning and error lines under one tag.
 */
package com.quavatix.usagemonitor.android.utils

import android.util.Log

object RMLog {
    private const val TAG = "UMSDK"

    /** Whether log lines may carry personal data. */
    var enablePersonalData = false

    fun logV(message: String) { Log.v(TAG, message) }
    fun logW(message: String) { Log.w(TAG, message) }
    fun logE(message: String) { Log.e(TAG, message) }
}
