/*
 * Window helper of the app's screens: setLightStatusBar turns the light (dark-icon) status bar on
 * or off, setLightNavigationBar does the same for the navigation bar, and padForSystemBars pads a
 * root view by the system bars' insets so an edge-to-edge layout stays clear of them.
 */
package com.facebook.appevents.iap

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

object SystemBarsHelper {
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun setLightNavigationBar(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = light
    }

    @JvmStatic
    fun padForSystemBars(activity: Activity, root: View) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }
}
