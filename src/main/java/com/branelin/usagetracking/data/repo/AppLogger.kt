/*
 * The update check's debug log.
 */
package com.branelin.usagetracking.data.repo

import android.util.Log

object AppLogger {
    fun log(message: String) {
        Log.d("AppLogger", message)
    }
}
