/*
 * Switches the bridge's WebView to a new user agent and tells the named JavaScript processor about
 * the change. update sets the agent on both the WebView settings and the session. It then calls
 * onUserAgentChanged on rmLoginProcessor, rmSyncProcessor or rmScrapeProcessor, chosen by source.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import com.quavatix.accountmeter.sdk.internal.utils.AMLog
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger

internal class DebugScreenHtmlBuilder(
    private val session: WebViewJsBridge,
    private val userAgent: String,
    private val source: String?
) {
    suspend fun update() {
        // Update user agent
        AppLogger.logVerbose(
            session.serviceProcessor.serviceId,
            "Switching user agent from {1} to {2}",
            session.webView.settings.userAgentString, userAgent
        )
        session.webView.settings.userAgentString = userAgent
        session.userAgent = userAgent

        // These are read after the switch and passed only to the login processor; state is placed
        // inside quotes as a string, while firstSync is written unquoted as a JavaScript literal.
        val state = session.serviceProcessor.connectionState
        val firstSync = session.serviceProcessor.firstSync

        // Run onUserAgentChanged method in javascript
        AMLog.logV("JavaScriptLoginEngine.onUserAgentChanged: $source")
        // A null or unrecognised source still updates the agent but runs no script.
        when (source) {
            "rmLoginProcessor" -> session.webView.evaluateJavascript("rmLoginProcessor.onUserAgentChanged(\"$state\", $firstSync);", null)
            "rmSyncProcessor" -> session.webView.evaluateJavascript("rmSyncProcessor.onUserAgentChanged();", null)
            "rmScrapeProcessor" -> session.webView.evaluateJavascript("rmScrapeProcessor.onUserAgentChanged();", null)
        }
    }
}
