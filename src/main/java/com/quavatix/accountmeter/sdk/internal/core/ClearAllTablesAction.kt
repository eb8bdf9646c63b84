/*
 * Empties every Room table of the shared database, and does nothing while no instance is set.
 */
package com.quavatix.accountmeter.sdk.internal.core

import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase

internal class ClearAllTablesAction {

    suspend fun run() {
        AccountMeterDatabase.instance?.clearAllTables()
    }
}
