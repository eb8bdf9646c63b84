/*
 * Entry screen with two buttons and a custom back action. It shows the layout, applies window
 * setup helpers, and wires each button and the back press to its own listener that receives this
 * activity.
 */
package com.branelin.usagetracking

import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import com.branelin.usagetracking.app.BaseActivity

class Start0Activity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE, Start0LayoutFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        com.facebook.appevents.iap.SystemBarsHelper.setLightStatusBar(window, true)
        // The second helper runs only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            com.facebook.appevents.iap.SystemBarsHelper.padForSystemBars(this, binding.root)
        }

        binding.primaryButton.setOnClickListener(Start0PrimaryClickListener(this))
        binding.secondaryButton.setOnClickListener(Start0SecondaryClickListener(this))

        // Registered enabled and with no lifecycle owner, so it takes every back press in place of
        // the default finish.
        onBackPressedDispatcher.addCallback(
            onBackPressed = Start0BackCallback(this)
        )
    }

    companion object {
    }
}
