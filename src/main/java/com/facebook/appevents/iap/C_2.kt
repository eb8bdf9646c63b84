/*
 * Window helper that the app's screens call under this name: s turns the light (dark-icon)
 * status bar on or off, r does the same for the navigation bar, and p pads a root view by the
 * system bars' insets so an edge-to-edge layout stays clear of them.
 */
package com.facebook.appevents.iap

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object C_2 {
    @JvmStatic
    fun s(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun r(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = light
    }

    @JvmStatic
    fun p(activity: Activity, root: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }
}
