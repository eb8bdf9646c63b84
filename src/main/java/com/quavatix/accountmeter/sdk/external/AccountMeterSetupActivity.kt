/*
 * Base activity for a WebView in which a user signs in to a service, driven by a ServiceProcessor.
 * The activity owns the WebView, the processor and a SetupWebViewClient bound to itself. That
 * client reads the processor on every page event and calls back onPageLoading or onPageLoaded.
 * Once sign-in succeeds, startConnection records the connected service, persists cookies and
 * starts a manual sync. Back presses move through the WebView history before leaving the activity,
 * and lastUrl keeps Back from bouncing between the same pages.
 */
package com.quavatix.accountmeter.sdk.external

import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.quavatix.accountmeter.sdk.internal.core.CoreHolder
import com.quavatix.accountmeter.sdk.internal.data.Service2
import com.quavatix.accountmeter.sdk.internal.data.SyncReason
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessor
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import java.net.URI
import kotlinx.coroutines.launch

/**
 * Base class for AccountMeter Setup Activities
 */

abstract class AccountMeterSetupActivity : AppCompatActivity() {

    /**
     * Raw URL that was showing when Back last moved the WebView back; it is only ever compared in
     * normalized form.
     */
    var lastUrl: String? = null
    /**
     * While null, startConnection does nothing, the WebView client skips all login-engine calls
     * and log lines carry a null service ID and state.
     */
    internal var processor: ServiceProcessor? = null
    /**
     * Built during construction, so the client holds this activity from the start and reads its
     * processor and webView on each event.
     */
    val webViewClient = SetupWebViewClient(this)
    /**
     * While null, Back always leaves the activity.
     */
    var webView: WebView? = null

    abstract fun onPageLoading()
    abstract fun onPageLoaded()

    companion object {

        /** Normalizes a URL by leaving only its protocol/host/pathname parts */
        @JvmStatic
        fun normalizeUrl(s: String): String {
            // URI throws URISyntaxException for malformed input, and that exception propagates to
            // the caller. The scheme, "://", host and path are joined; query and fragment
            // are never read.
            with (URI(s)) {
                val s2 = scheme + "://" + host + path
                // Only one trailing slash is dropped, so a result ending in "/" and the same
                // result without it compare equal in onBackPressed.
                if (s2.endsWith('/')) {
                    return s2.substring(0, s2.length - 1)
                }
                return s2
            }
        }
    }

    /**
     * Marks the processor's service as connected, flushes the cookies and starts
     * a manual sync of the service with a new processor.
     */

    fun startConnection() {
        val processor = this.processor ?: return
        val state = ConnectionState.CONNECTED
        val serviceId = processor.serviceId
        // The saved service record and the reconnect notification both use the CONNECTED state.
        val service = Service2(serviceId, state)
        CoreHolder.reconnectNotifier?.updateReconnectNotification(
            com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext, serviceId, state)

        AppLogger.logVerbose(processor.serviceId, "Flushing cookies after connection")
        // flush writes in-memory cookies to persistent storage, so the session just signed in with
        // is kept even if the process ends.
        CookieManager.getInstance().flush()

        // Connected, save ServiceSetup data
        AccountMeterState.scope.launch {
            // Saving runs asynchronously on the shared scope and may finish after this method
            // returns.
            ServiceSetupSaver(service, processor, this@AccountMeterSetupActivity)()
        }

        // Start a manual sync unless the device has been deactivated
        val callback = ConnectCallback()
        if (!AccountMeterSdk.isDeviceDeactivated()) {
            val database = AccountMeterState.database
            if (database != null) {
                // A new processor performs the sync rather than the activity's own. With no
                // database, no sync starts and the callback is never used.
                val syncProcessor = ServiceProcessor(serviceId, AccountMeterState.scope, database)
                syncProcessor.listener = SyncCallbackWrapper(callback)
                syncProcessor.startSync(SyncReason.Manual, false)
            }
        }
    }

    /**
     * Logs a diagnostic message together with the processor state.
     *
     * @param message The log message
     * @param diagnosticData The diagnostic data
     */

    fun logDiagnostic(message: String, diagnosticData: String?) {
        // diagnosticData and the processor state follow the message in the order of the {1} and
        // {2} placeholders; with no processor, the service ID and state are passed as null.
        AppLogger.logVerboseFull(processor?.serviceId, "$message, diagnostic data: {1}, processor state: {2}",
            diagnosticData, processor?.connectionState, null, null)
    }

    /**
     * Goes back in the WebView instead of leaving, unless the previous page is a data: URL
     * or the current URL matches the last URL navigated back from.
     */

    override fun onBackPressed() {
        AppLogger.logVerbose(processor?.serviceId, "User pressed Back button during connection, processor state: {1}",
            processor?.connectionState)
        webView?.let { wv ->
            if (wv.canGoBack()) {
                // Don't go back to data: URLs
                val list = wv.copyBackForwardList()
                // canGoBack guarantees currentIndex is at least 1, so i is always a valid index of
                // the previous history entry.
                val i = list.currentIndex - 1
                val url = list.getItemAtIndex(i).url
                if (!url.startsWith("data:")) {
                    // Don't navigate to the last URL, so as to not loop
                    if (wv.url?.let { normalizeUrl(it) } != lastUrl?.let { normalizeUrl(it) }) {
                        lastUrl = wv.url
                        wv.goBack()
                        return
                    }
                }
            }
        }
        // Reached when there is no WebView, no history, a data: previous entry, or a match in the
        // loop check.
        super.onBackPressed()
    }
}
