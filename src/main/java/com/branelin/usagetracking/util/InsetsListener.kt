/*
 * Reports the status-bar top inset and navigation-bar bottom inset to a callback whenever window
 * insets are applied.
 */
package com.branelin.usagetracking.util

import android.os.Build
import android.view.View
import android.view.WindowInsets
import com.branelin.usagetracking.app.InsetsCallback

class InsetsListener(private val callback: InsetsCallback) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // API 30 and later use the typed inset API. Older versions fall back to the deprecated
        // system-window insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars())
            val navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars())
            callback.invoke(statusBarInsets.top, navigationBarInsets.bottom)
        } else {
            @Suppress("DEPRECATION")
            callback.invoke(insets.systemWindowInsetTop, insets.systemWindowInsetBottom)
        }
        // The insets are returned unchanged, so they are not consumed and still reach child views.
        return insets
    }
}
