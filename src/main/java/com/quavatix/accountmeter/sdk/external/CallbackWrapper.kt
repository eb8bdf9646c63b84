/*
 * What a ServiceProcessor runs when its sync has completed (its connection/listener): the
 * wrapped callback. ConnectCallback is the one the setup screen gives the sync it starts right
 * after a service is connected.
 */
package com.quavatix.accountmeter.sdk.external

import com.quavatix.accountmeter.sdk.internal.utils.AMLog

open class CallbackWrapper(val callback: () -> Unit)

class SyncCallbackWrapper(callback: () -> Unit) : CallbackWrapper(callback)

class ConnectCallback : () -> Unit {
    override fun invoke() {
        AMLog.logV("First sync after connection complete")
    }
}
