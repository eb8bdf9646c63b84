package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import android.content.Context
import android.webkit.WebView

import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.data.SyncType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Sync session for the currently instantiated ServiceProcessor, including relevant sync state and coroutine scope
 */
internal class SyncSession(val serviceProcessor: ServiceProcessor, val serviceId: String) {
    val context: Context = ContextProvider.appContext
    var webView: WebView? = null
    val scope = CoroutineScope(Dispatchers.Main)
    var syncMode = SyncType.Normal
    val webViewClient = JavaScriptWebViewClient(this)
}
