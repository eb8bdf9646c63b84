/*
 * Hands a BaseActivity's inset changes to a BaseFragment's onDimensionsChanged.
 */
package com.branelin.usagetracking.app

import com.branelin.usagetracking.util.WindowInsetsListener

internal class InsetsChangedListener(private val fragment: BaseFragment) : WindowInsetsListener {
    override fun onInsetsChanged(statusBarHeight: Int, navigationBarHeight: Int) {
        fragment.onDimensionsChanged(statusBarHeight, navigationBarHeight)
    }
}
