/*
 * Guides the user through granting the accessibility permission. It shows an HTML description
 * whose links go to AccessibilityLinkHandler, and an action button that opens the SDK's
 * accessibility permission screen. onResume re-enables the primary button only once the permission
 * is granted and the service is running, so returning from system settings updates it. The primary
 * button then routes to the usage-stats screen or the final screen.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.core.text.HtmlCompat
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.ActivityStart3Binding
import com.branelin.usagetracking.util.PermissionUtils
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog
import com.facebook.appevents.iap.SystemBarsHelper
import com.quavatix.usagemonitor.android.UMSDK
import kotlin.LazyThreadSafetyMode

class Start3Activity : BaseActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityStart3Binding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemBarsHelper.setLightStatusBar(window, true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            SystemBarsHelper.padForSystemBars(this, binding.root)

        // The visible group is chosen once, here in onCreate; unlike the primary button, it is not
        // refreshed in onResume.
        if (PermissionUtils.isAccessibilityGranted() && UMSDK.isAccessibilityServiceRunning()) {
            binding.notReadyGroup.isVisible = false;
            binding.readyGroup.isVisible = true;
        }
        else {
            binding.notReadyGroup.isVisible = true;
            binding.readyGroup.isVisible = false;
        }

        // From Android 7 on, HtmlCompat builds the text; older versions use the single-argument
        // Html.fromHtml.
        val description = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            HtmlCompat.fromHtml(resources.getString(R.string.activityStart3DescriptionHtml), HtmlCompat.FROM_HTML_MODE_LEGACY)
            else Html.fromHtml(resources.getString(R.string.activityStart3DescriptionHtml))

        binding.descriptionText.text = description
        binding.descriptionText.movementMethod = AccessibilityLinkHandler(this);

        binding.actionButton.setOnClickListener { UMSDK.showAccessibilityPermissionActivity(this@Start3Activity) }
        binding.primaryButton.setOnClickListener { routeNextScreen(true) }
        // Finishing without starting anything reveals the screen underneath, which is the
        // Start2Activity that launched this one and stayed open.
        binding.secondaryButton.setOnClickListener { finish() }

        // Back, unlike the secondary button, starts a fresh Start2Activity and finishes this one.
        onBackPressedDispatcher.addCallback {
            startActivity(Intent(baseContext, Start2Activity::class.java))
            finish()
        };
    }

    /**
     * Checks only the accessibility grant, not whether the service runs. Then it checks usage
     * stats: when that is granted it skips Start4Activity and goes straight to Start5Activity.
     */
    fun routeNextScreen(forceUi: Boolean) {
        if (!PermissionUtils.isAccessibilityGranted()) {
            if (forceUi)
                UMSDK.showAccessibilityPermissionActivity(this)
            else
                MessageDialogs.showDismissDialog(this, R.string.messageAccessibilityRequiredDismiss)
        }
        else if (!PermissionUtils.isUsageStatsGranted()) {
            val intent = Intent(applicationContext, Start4Activity::class.java)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        else {
            val intent = Intent(applicationContext, Start5Activity::class.java)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so the button turns on once the user comes back from
        // settings with the service active.
        binding.primaryButton.isEnabled = PermissionUtils.isAccessibilityGranted() && UMSDK.isAccessibilityServiceRunning()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.handlePermissionResult(this, requestCode, grantResults)
        // After a permission prompt, routing uses forceUi false, so a missing grant shows a
        // dismiss message instead of reopening settings.
        routeNextScreen(false)
    }
}
