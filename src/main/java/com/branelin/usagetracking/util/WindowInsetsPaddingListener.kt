/*
 * Pads a screen's root by the status-bar (top) and navigation-bar (bottom) heights that
 * BaseActivity reports, so full-screen survey pages stay clear of the system bars.
 */
package com.branelin.usagetracking.util

import android.view.View

class WindowInsetsPaddingListener(private val view: View) : WindowInsetsListener {
    override fun onInsetsChanged(statusBarHeight: Int, navigationBarHeight: Int) =
        view.setPadding(0, statusBarHeight, 0, navigationBarHeight)
}
