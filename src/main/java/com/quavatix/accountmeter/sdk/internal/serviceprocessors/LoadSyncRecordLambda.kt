/*
 * Fetches the stored service record for the processor's service id, returning null when the shared
 * database or its diagnosticLogDao is absent.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import com.quavatix.accountmeter.sdk.internal.data.Service2
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState

internal class LoadSyncRecordLambda(private val serviceProcessor: ServiceProcessor) {
    suspend operator fun invoke(): Service2? {
       return AccountMeterState.database?.let {
            it.diagnosticLogDao?.getService(serviceProcessor.serviceId)
        }
    }
}
