/*
 * Runs one full DGP close on the calling thread, in order: save and reset the current DGP with the
 * given end reason, upload stored DGP files, fetch settings, then call f_2.b and f_2.e.
 */
package com.quavatix.accountmeter.sdk.internal.core

class EndDgpTask(val dgpEndReason: String) : Runnable {
    override fun run() {
        MonitorManager.checkThread("MonitorManager.forceEndDgpAndUploadBlocking")
        // The upload that follows includes the DGP this step has just saved.
        MonitorManager.saveDgpAndReset(dgpEndReason)
        MonitorManager.uploadDgpFilesBlocking()
        MonitorManager.fetchSettingsBlocking()
        PostSettingsTasks.refreshDocumentsAndClock()

        PostSettingsTasks.refreshStringsAndProcessors()
    }
}
