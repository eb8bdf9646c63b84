/*
 * The account meter's log: debug and error lines under one tag.
 */
package com.quavatix.accountmeter.sdk.internal.utils

import android.util.Log

object AMLog {
    private const val TAG = "AccountMeter"

    fun logV(message: String) { Log.v(TAG, message) }
    fun logE(message: String) { Log.e(TAG, message) }
}
