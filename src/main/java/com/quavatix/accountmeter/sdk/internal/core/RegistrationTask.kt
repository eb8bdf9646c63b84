/*
 * Runs once the terms are accepted: uploads the DGP files waiting for upload and refreshes the
 * settings, so the new DGP period starts with current values.
 */
package com.quavatix.accountmeter.sdk.internal.core

class RegistrationTask : Runnable {
    override fun run() {
        MonitorManager.uploadDgpFilesBlocking()
        MonitorManager.fetchSettingsBlocking()
    }
}
