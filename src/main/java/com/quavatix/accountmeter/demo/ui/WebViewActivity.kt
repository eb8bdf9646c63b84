/*
 * Runs the WebView screen where a service account is connected or disconnected, driven by the
 * "service_id" and "service_processor_mode" intent extras. In onCreate it configures the WebView
 * and picks a mobile or desktop user agent from the processor manifest. It then builds a
 * ServiceProcessor, reports the connecting or disconnecting state, exposes the JavaScript bridge
 * and only then loads a blank page.
 */
package com.quavatix.accountmeter.demo.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.branelin.usagetracking.BannerClickListener
import com.branelin.usagetracking.MultiActionClickListener
import com.branelin.usagetracking.MultiActionClickListener2
import com.branelin.usagetracking.R
import com.branelin.usagetracking.databinding.WebViewBinding
import com.google.android.material.card.MaterialCardView
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.accountmeter.sdk.external.AccountMeterSetupActivity
import com.quavatix.accountmeter.sdk.external.BannerUpdateTask
import com.quavatix.accountmeter.sdk.external.ProfileData
import androidx.camera.core.processing.ProfileNameRunnable
import com.quavatix.accountmeter.sdk.external.ServiceProcessorMode
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ProcessorPlatform
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessor
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.WebViewJsBridge
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger

class WebViewActivity : AccountMeterSetupActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes the empty string, which is still used for the title, the
        // manifest lookup and the processor.
        val serviceId = intent.getStringExtra("service_id") ?: ""
        setSupportActionBar(binding.topAppBar)

        title = AccountMeterSdk.createServiceInfo(serviceId).displayName

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.progressIndicator.hide()

        binding.topAppBar.setNavigationOnClickListener {
            finish()
        }

        // Any other value, including a missing extra, selects DISCONNECT.
        val processorMode = when (intent.getStringExtra("service_processor_mode")) {
            "connect" -> ServiceProcessorMode.CONNECT
            else -> ServiceProcessorMode.DISCONNECT
        }
        with(binding.webView) {
            this@WebViewActivity.webView = this
            webViewClient = this@WebViewActivity.webViewClient
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The manifest is read under its instance's lock; an unknown service id or a null type
            // falls back to the mobile user agent.
            val type = synchronized(ServiceProcessorManifest) {
                ServiceProcessorManifest.items[serviceId]?.defaultLoginUserAgentType
            } ?: ProcessorPlatform.Mobile

            if (type == ProcessorPlatform.Desktop) {
                // Example: "Mozilla/5.0 (Linux; Android; K) AppleWebKit Mobile Safari" loses
                // "Mobile" and has the group containing Android replaced. The double space left
                // behind is then collapsed, giving "Mozilla/5.0 (Windows NT 10.0; Win64; x64)
                // AppleWebKit Safari".
                settings.userAgentString = settings.userAgentString
                    .replace("Mobile", "") // Prefer desktop website
                    .replace("\\(.*?Android.*?\\)".toRegex(), "(Windows NT 10.0; Win64; x64)")
                    .replace("  ", " ")
            }

            AppLogger.logVerbose(component = serviceId,
                message = "Created WebView within WebViewActivity with user agent {1}",
                settings.userAgentString,
            )

            // Without a database the processor stays null, so every later processor step, the
            // JavaScript bridge included, is skipped.
            AccountMeterState.database?.let {
                processor = ServiceProcessor(
                    serviceId = serviceId, applicationScope = AccountMeterState.scope, database = it
                )
            }

            when (processorMode) {
                ServiceProcessorMode.CONNECT -> {
                    // The state change is reported while the processor has no webView attached,
                    // and this activity is attached only afterwards; firstSync is true only for a
                    // connect.
                    processor?.apply {
                        this.webView = null
                        this.onConnectionStateChanged( "CONNECTING")
                        this.webView = this@WebViewActivity
                        this.firstSync = true
                    }
                }

                ServiceProcessorMode.DISCONNECT -> {
                    processor?.apply {
                        this.webView = null
                        this.onConnectionStateChanged( "DISCONNECTING")
                        this.webView = this@WebViewActivity
                        this.firstSync = false
                    }
                }
            }

            // Added before loadData because a WebView exposes a new JavaScript interface only from
            // the next page load; page scripts reach it as "nativeInterface".
            processor?.apply {
                addJavascriptInterface(WebViewJsBridge(this, this@with), "nativeInterface")
            }

            // Base64 encoding passes the empty document through unchanged as the WebView's first
            // page.
            loadData(Base64.encodeToString("<html></html>".toByteArray(), Base64.DEFAULT), "text/html; charset=utf-8", "base64")
        }
        showMessage("")

        binding.infoButton.setOnClickListener(MultiActionClickListener(this, 2))
        // continue marks the service connected (startConnection); tapping the banner hides it
        binding.continueButton.setOnClickListener(MultiActionClickListener2(this, 3))
        banner.setOnClickListener(BannerClickListener(this, 1))

        binding.secondaryButton.setOnClickListener {
            finish()
        }

        // The button starts hidden, so its handler runs only once something makes it visible, and
        // it then returns REQUEST_CANCELLED.
        binding.actionButton.visibility = View.INVISIBLE
        binding.actionButton.setOnClickListener {
            setResult(WebViewResultState.REQUEST_CANCELLED)
            finish()
        }

        accountCard = binding.cardContent.root
        // GONE rather than INVISIBLE, so the card also stops taking layout space.
        binding.cardContent.actionButton.setOnClickListener {
            // Hide the account card.
            accountCard.visibility = View.GONE
        }
    }

    var lastMessage: String = ""
    var profileName: String = ""
    lateinit var binding: WebViewBinding
    private lateinit var accountCard: MaterialCardView

    val banner get() = binding.bannerLayout.root

    fun showBanner(message: String) {
        BannerUpdateTask(this, message).run()
    }

    fun hideBanner() {
        banner.visibility = View.GONE
    }

    fun setStatusMessage(message: String) {
        lastMessage = message
        showMessage(message)
    }

    /** Shows the names of the profiles the page found. */
    fun onProfilesReceived(profiles: List<ProfileData>) {
        ProfileNameRunnable(1, this, profiles.joinToString { it.name }).run()
    }

    fun clearWebViewCache() {
        webView?.clearCache(true)
    }

    override fun onPageLoading() {
        binding.progressIndicator.show()
    }

    override fun onPageLoaded() {
        binding.progressIndicator.hide()
    }

    // Sets the message text; the message view is shown only for a non-empty message.
    fun showMessage(message: String) {
        binding.messageView.text = message
        binding.messageView.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
    }
}
