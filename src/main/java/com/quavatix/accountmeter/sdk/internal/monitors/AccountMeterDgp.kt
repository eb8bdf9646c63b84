/*
 * The account meter's own section of a DGP: the entries of its monitors, as a JSON array.
 */
package com.quavatix.accountmeter.sdk.internal.monitors

import com.quavatix.accountmeter.sdk.internal.utils.AMLog
import org.json.JSONArray

class AccountMeterDgp {
    var entries: List<Any> = emptyList()
    var monitorsList: List<Any> = entries

    fun toJson() = JSONArray(monitorsList)

    suspend fun send() {
        AMLog.logV("Account meter DGP section with ${monitorsList.size} monitor entries done")
    }
}
