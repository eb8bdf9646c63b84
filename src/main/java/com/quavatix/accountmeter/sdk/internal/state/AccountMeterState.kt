/*
 * Holds process-wide state: a database reference that stays null until it is assigned, and a scope
 * whose SupervisorJob stops one failed coroutine from cancelling its siblings.
 */
package com.quavatix.accountmeter.sdk.internal.state

import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Global mutable state for Account Meter.
 */
internal abstract class AccountMeterState {
    companion object {
        @JvmStatic
        var database: AccountMeterDatabase? = null

        @JvmStatic
        val scope: CoroutineScope = CoroutineScope(SupervisorJob())

        val coroutineScope get() = scope
    }
}
