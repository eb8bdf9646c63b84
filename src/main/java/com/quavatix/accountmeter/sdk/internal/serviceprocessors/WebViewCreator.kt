/*
 * Creates the session's WebView and stores it in session.webView. It turns on JavaScript and DOM
 * storage, turns off automatic image loading, and attaches the session's client plus a
 * WebViewJsBridge exposed as "nativeInterface". If the manifest asks for a desktop user agent, the
 * agent string is rewritten to a Windows desktop form. The view then loads an empty HTML page,
 * which fires the client's callbacks. Any exception during setup ends the sync with an
 * InternalError result and is not rethrown.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import android.util.Base64
import android.webkit.WebView

import com.quavatix.accountmeter.sdk.internal.data.SyncStatus
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger

/**
 * Service helper to create and configure a WebView instance for the sync session
 */
internal class WebViewCreator(private val session: SyncSession) {

    fun run() {
        try {
            session.webView = WebView(session.context)
            session.webView?.also { webView ->
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.settings.loadsImagesAutomatically = false
                webView.webViewClient = session.webViewClient
                // Look up the default sync user agent type of the service, falling back to mobile
                val processorPlatform = synchronized(ServiceProcessorManifest) {
                    val processorDef =
                        ServiceProcessorManifest.processorDefs[session.serviceId]
                    processorDef?.defaultSyncUserAgentType
                        ?: ProcessorPlatform.Mobile
                }
                // Modify the user agent string to look like a desktop browser
                if (processorPlatform == ProcessorPlatform.Desktop) {
                    var secondaryUserAgent = webView.settings.userAgentString
                    secondaryUserAgent = secondaryUserAgent.replace("Mobile", "")
                    // For example, "Mozilla/5.0 (Linux; Android 13; X) ... Chrome/120 Mobile
                    // Safari/537.36" loses "Mobile", which leaves a double space. It then gets
                    // "(Windows NT 10.0; Win64; x64)" in place of the parenthesised Android group,
                    // and the double space is then collapsed to one.
                    val regexAndroid = "\\(.*?Android.*?\\)"
                    secondaryUserAgent = secondaryUserAgent.replace(regexAndroid.toRegex(),
                        "(Windows NT 10.0; Win64; x64)")
                    secondaryUserAgent = secondaryUserAgent.replace("  ", " ")
                    webView.settings.userAgentString = secondaryUserAgent
                }
                AppLogger.logVerbose(session.serviceId, "Created WebView within doSync with user agent {1}", webView.settings.userAgentString)
                val jsBridge = WebViewJsBridge(session.serviceProcessor, webView)
                webView.addJavascriptInterface(jsBridge, "nativeInterface")
                val emptyHtmlImgBytes = "<html></html>".toByteArray()
                val emptyHtmlImgBase64 = Base64.encodeToString(emptyHtmlImgBytes, Base64.DEFAULT)
                // Loading this empty page starts the client's onPageStarted callback, which
                // injects the processor script. The markup is passed base64-encoded, as the
                // "base64" encoding argument requires.
                webView.loadData(emptyHtmlImgBase64, "text/html; charset=utf-8", "base64")
            }
        } catch (e: Exception) {
            // Session setup failures are sent to onSyncComplete, so the caller sees a failed sync
            // instead of an exception.
            session.serviceProcessor.onSyncComplete(SyncResult(
                SyncStatus.InternalError,
                "Failed to launch WebView " + e.message))
        }
    }
}
