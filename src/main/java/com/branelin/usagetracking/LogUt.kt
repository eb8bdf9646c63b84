/*
 * Log wrapper of the survey screens.
 */
package com.branelin.usagetracking

import android.util.Log

object LogUt {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
