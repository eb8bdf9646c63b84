package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import android.content.Context
import android.webkit.WebView

import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.data.SyncType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sync session for the currently instantiated ServiceProcessor, including relevant sync state and coroutine scope
 */
internal class SyncSession(val serviceProcessor: ServiceProcessor, val serviceId: String) {
    val context: Context = ContextProvider.appContext
    var webView: WebView? = null
    val scope = CoroutineScope(Dispatchers.Main)
    var syncMode = SyncType.Normal
    val webViewClient = JavaScriptWebViewClient(this)

    /** Picks the sync type from the stored service row, then starts the hidden-WebView sync. */
    suspend fun sync() {
        SyncTypeResolver(serviceProcessor.database, serviceProcessor)()
        SyncStartLambda(serviceProcessor)()
    }

    suspend fun handleSyncResult(result: SyncResult) {
        SyncCompletionLambda(serviceProcessor, result)()
    }

    fun onSyncComplete() {
        scope.launch { WebViewCleaner(this@SyncSession).run() }
    }
}
