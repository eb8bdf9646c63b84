/*
 * The steps that follow a settings fetch, as in registration: the legal documents and the clock,
 * then the app strings and the service processors. Each step downloads only what changed.
 */
package com.quavatix.accountmeter.sdk.internal.core

import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest
import com.quavatix.accountmeter.sdk.internal.strings.AppStringsManager
import com.quavatix.accountmeter.sdk.internal.utils.ClockSync

object PostSettingsTasks {
    fun refreshDocumentsAndClock() {
        LegalDocumentsDownloader.downloadLegalDocuments()
        ClockSync.syncTime()
    }

    fun refreshStringsAndProcessors() {
        AppStringsManager.checkForUpdates()
        ServiceProcessorManifest.refreshManifest()
    }
}
