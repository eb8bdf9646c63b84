/*
 * Told the status and navigation bar heights whenever a BaseActivity's window insets change.
 */
package com.branelin.usagetracking.util

fun interface WindowInsetsListener {
    fun onInsetsChanged(statusBarHeight: Int, navigationBarHeight: Int)
}
