/*
 * Shows a single web page full screen. start launches WebActivity with a fade after
 * WebIntentBuilder fills the intent from pageTitle and url. onCreate reads the title extra and the
 * data URI back and loads that URI in a WebView with JavaScript enabled. Back clicks go to
 * WebLinkClickListener and page events to PageWebViewClient.
 */
package com.branelin.usagetracking

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.databinding.ActivityLayoutBinding
import kotlin.LazyThreadSafetyMode

class WebActivity : BaseActivity() {
    /**
     * Built by WebBindingFactory without locking; its first access is in onCreate on the main
     * thread.
     */
    val binding: ActivityLayoutBinding by lazy(LazyThreadSafetyMode.NONE, WebBindingFactory(this))

    companion object {
        const val DEFAULT_VALUE = 0

        /** Opens url in a WebActivity titled pageTitle, with a fade. */
        @JvmStatic
        fun start(activity: Activity, pageTitle: String?, url: String?) {
            activity.startActivity(Intent(activity, WebActivity::class.java).apply(WebIntentBuilder(pageTitle, url)))
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        com.facebook.appevents.iap.SystemBarsHelper.setLightStatusBar(window, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            com.facebook.appevents.iap.SystemBarsHelper.padForSystemBars(this, binding.root)
        }
        binding.toolbar.isVisible = false
        intent.getStringExtra("pageTitle")?.let { binding.titleText.text = it }
        binding.backButton.setOnClickListener(WebLinkClickListener(this, 1))
        // The launching intent must carry a data URI; without one, this throws before any page
        // loads.
        val targetUri = intent.data!!
        binding.webView.let { webView ->
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.settings.mediaPlaybackRequiresUserGesture = false
            // Page scripts can call JsToastInterface methods through the global Ad2Android object.
            webView.addJavascriptInterface(JsToastInterface(this), "Ad2Android")
            webView.webViewClient = PageWebViewClient(this)
            webView.loadUrl(targetUri.toString())
        }
    }
}
