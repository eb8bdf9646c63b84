/*
 * Loads the service processor manifest; DatabaseCallback runs it after the database is created or
 * destructively migrated.
 */
package com.quavatix.accountmeter.sdk.internal.data

import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest

internal class StaticDataInserter {

    suspend fun run() {
        ServiceProcessorManifest.loadManifest()
    }
}
