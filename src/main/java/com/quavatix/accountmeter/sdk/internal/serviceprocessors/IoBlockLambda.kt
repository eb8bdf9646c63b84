/*
 * Holds a suspend block that runs ServiceProcessorManifest.syncServiceRecords on the IO
 * dispatcher, keeping that work off the caller's dispatcher.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IoBlockLambda {
    val run: suspend CoroutineScope.() -> Unit = {
        withContext(Dispatchers.IO) {
            ServiceProcessorManifest.syncServiceRecords()
        }
    }
}
