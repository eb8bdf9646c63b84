/*
 * Guides the user through granting usage-stats access. It shows an HTML description whose links go
 * to UsageStatsLinkHandler, and an action button that opens the SDK's usage-stats permission
 * screen. The primary button stays disabled until onResume sees the grant. It then forwards to
 * Start5Activity, while the secondary button and Back both return to Start3Activity and finish
 * this screen.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import androidx.activity.addCallback
import androidx.core.text.HtmlCompat
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.ActivityStart4Binding
import com.branelin.usagetracking.util.PermissionUtils
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog
import com.facebook.appevents.iap.SystemBarsHelper
import com.quavatix.usagemonitor.android.UMSDK
import kotlin.LazyThreadSafetyMode

class Start4Activity : BaseActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityStart4Binding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemBarsHelper.setLightStatusBar(window, true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            SystemBarsHelper.padForSystemBars(this, binding.root)

        // From Android 7 on, HtmlCompat builds the text; older versions use the single-argument
        // Html.fromHtml.
        val description = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            HtmlCompat.fromHtml(resources.getString(R.string.activityStart4DescriptionHtml), HtmlCompat.FROM_HTML_MODE_LEGACY)
            else Html.fromHtml(resources.getString(R.string.activityStart4DescriptionHtml))

        binding.descriptionText.text = description
        binding.descriptionText.movementMethod = UsageStatsLinkHandler(this)

        binding.actionButton.setOnClickListener { UMSDK.showUsageStatsPermissionActivity(this) }

        binding.primaryButton.setOnClickListener { routeNextScreen(true) }

        // Starting a new Start3Activity is needed because Start3Activity finished itself when it
        // opened this screen.
        binding.secondaryButton.setOnClickListener { v ->
            startActivity(Intent(baseContext, Start3Activity::class.java))
            finish()
        }

        onBackPressedDispatcher.addCallback {
            startActivity(Intent(baseContext, Start3Activity::class.java))
            finish()
        }
    }

    /**
     * With forceUi true a missing grant reopens the permission screen; with false it only shows a
     * dismiss message. Once granted, this screen is replaced by Start5Activity.
     */
    fun routeNextScreen(forceUi: Boolean) {
        if (!PermissionUtils.isUsageStatsGranted()) {
            if (forceUi)
                UMSDK.showUsageStatsPermissionActivity(this)
            else
                MessageDialogs.showDismissDialog(this, R.string.messageUsageStatsRequiredDismiss)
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
        // Checked on every resume, so returning from the permission screen enables the button as
        // soon as access is granted.
        binding.primaryButton.isEnabled = PermissionUtils.isUsageStatsGranted()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.handlePermissionResult(this, requestCode, grantResults)
        // Routing after a prompt uses forceUi false, so the permission screen is not reopened
        // automatically.
        routeNextScreen(false)
    }
}
