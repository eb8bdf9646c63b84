/*
 * Sends the SDK's local broadcasts to the host app (ACTION_SELECT_CLIENT_IDENTIFIER,
 * ACTION_REGISTRATION_SUCCEEDED, ACTION_REGISTRATION_FAILED with EXTRA_REGISTRATION_FAILURE_REASON,
 * ACTION_UPDATE_STATE). A result broadcast stays queued until the app acknowledges it, and flush
 * sends the queued ones again (for a receiver that registered late) with a state update.
 */
package com.quavatix.usagemonitor.android.utils

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quavatix.usagemonitor.android.init.ContextProvider

object BroadcastQueue {
    /** post codes besides the failure reasons 0 to 3 */
    const val SELECT_CLIENT_IDENTIFIER = -1
    const val REGISTRATION_SUCCEEDED = -2

    private val pending = ArrayList<Intent>()

    fun post(code: Int) {
        val intent = when (code) {
            SELECT_CLIENT_IDENTIFIER -> Intent("ACTION_SELECT_CLIENT_IDENTIFIER")
            REGISTRATION_SUCCEEDED -> Intent("ACTION_REGISTRATION_SUCCEEDED")
            else -> Intent("ACTION_REGISTRATION_FAILED").putExtra("EXTRA_REGISTRATION_FAILURE_REASON", code)
        }
        synchronized(this) { pending.add(intent) }
        send(intent)
    }

    fun notifyChanged() = send(Intent("ACTION_UPDATE_STATE"))

    fun flush() {
        synchronized(this) { ArrayList(pending) }.forEach { send(it) }
        notifyChanged()
    }

    @Synchronized
    fun acknowledge(intent: Intent) {
        pending.removeAll { it.action == intent.action }
    }

    private fun send(intent: Intent) =
        LocalBroadcastManager.getInstance(ContextProvider.getApplicationContext()).sendBroadcast(intent)
}
