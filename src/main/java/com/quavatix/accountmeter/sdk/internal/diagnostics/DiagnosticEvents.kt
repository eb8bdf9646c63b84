/*
 * Diagnostic events recorded for the next DGP, guarded by mutex.
 */
package com.quavatix.accountmeter.sdk.internal.diagnostics

import kotlinx.coroutines.sync.Mutex
import org.json.JSONArray
import org.json.JSONObject

object DiagnosticEvents {
    val mutex = Mutex()
    val events = ArrayList<JSONObject>()

    fun toJsonArray(events: List<JSONObject>) = JSONArray(events)
}
