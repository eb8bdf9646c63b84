/*
 * Splash screen that sets up an in-app update manager, checks for updates on each resume, and
 * handles links carrying a hash by opening the password reset screen. The update manager must
 * exist before any activity result arrives, because onActivityResult hands results to it first.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.util.ActivityTaskRunner
import app.update.UpdateManager

class SplashActivity : BaseActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE, SplashBindingFactory(this))
    /**
     * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var inAppUpdater: UpdateManager
    lateinit var launchTask: NavigateToMainRunnable


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that the updater handles are not passed on to the base class.
        if (!inAppUpdater.handleActivityResult(requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Status bar appearance is set with WindowInsetsController in Android 11 (API level 30)
        // and higher, with system UI flags below.
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A null insets controller skips the status bar change.
            decorView.windowInsetsController?.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        launchTask = NavigateToMainRunnable(this)
        val updater = UpdateManager(this)
        val listener = SplashUpdateListener(this)
        updater.listener = listener
        inAppUpdater = updater
        // A link that starts the app arrives here, not in onNewIntent.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this link.
        setIntent(intent)

        val data = intent.data
        if (data != null) {
            val intentUri = Uri.parse(intent.data.toString())

            // Extract the 'hash' parameter from the URI
            var hash = if (intentUri.host == "link.app.example") {
                val link = intentUri.getQueryParameter("link")
                if (link != null) {
                    // Parse the inner URL and extract the hash
                    val tempUri = Uri.parse(link)
                    tempUri.getQueryParameter("hash")
                } else {
                    // Fallback to getting hash from the original URI
                    intentUri.getQueryParameter("hash")
                }
            } else {
                intentUri.getQueryParameter("hash")
            }

            // If the hash is present, navigate to ForgetPassword3Activity
            if (hash != null && hash.isNotEmpty()) {
                ActivityNavigator.navigateTo(this, ForgetPassword3Activity::class.java, LinkHashExtra(hash))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the update check repeats after returning from an update flow.
        ActivityTaskRunner.run(AppUpdateCheckCallback(this))
    }

    companion object {
    }
}
