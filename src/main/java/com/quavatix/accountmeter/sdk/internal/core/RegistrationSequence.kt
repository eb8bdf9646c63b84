/*
 * Runs one device registration against the URL held in settings and reports the outcome through
 * the request's callbacks. After a successful register call it wipes all settings and cached
 * files, fetches fresh settings and replaces the stored legal documents. It then stores the
 * returned identity fields and refreshes the clock, strings and the service processor manifest. A
 * check or step that fails ends the run with an onFailure call carrying a short reason, and only a
 * full pass reaches onSuccess.
 */
package com.quavatix.accountmeter.sdk.internal.core

import com.quavatix.accountmeter.sdk.internal.dgp.CacheFileFilter
import com.quavatix.accountmeter.sdk.internal.network.RegistrationClient
import com.quavatix.accountmeter.sdk.internal.network.RegistrationResultParser
import com.quavatix.accountmeter.sdk.internal.network.RegistrationStatus
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.DiagnosticSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.LegalDocumentSettings
import com.quavatix.accountmeter.sdk.internal.settings.SettingsEditBatch
import com.quavatix.accountmeter.sdk.internal.settings.SettingsFetchTask
import com.quavatix.accountmeter.sdk.internal.strings.AppStringsManager
import com.quavatix.accountmeter.sdk.internal.utils.ClockSync
import java.util.UUID

internal class RegistrationSequence(
    private val request: RegistrationRequest
) {

    suspend fun run() {
        // Locking on the request object means two runs sharing the same request cannot interleave
        // their writes to nonce and to the settings.
        synchronized(request) {
            val url = AccountMeterSettings.getString("urlRegistration")

            // A missing URL or missing credentials stops the run before any network call, so
            // nothing stored is touched.
            if (url == null) {
                request.onFailure("Invalid registration URL")
                return
            }

            if (request.credentials == null) {
                request.onFailure("Invalid credentials")
                return
            }

            // Generate nonce
            request.nonce = UUID.randomUUID().toString().toByteArray(Charsets.UTF_8)

            // The nonce is a random UUID's text as UTF-8 bytes, sent with the credentials and kept
            // later as the TOTP secret, so it must be set before the client is built.
            val result = RegistrationResultParser(RegistrationClient(url, request.credentials, request.nonce).execute(url))
            com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("Registration sequence: register API returned ${result.status}")

            // Every status other than SUCCESS maps to a fixed reason: TIMEOUT and any unlisted
            // status both report "Unknown error", while NETWORK_ERROR reports "Network
            // unavailable".
            when(result.status) {
                RegistrationStatus.SUCCESS -> {
                    // The three identity values are read here, before anything is cleared; each
                    // may be null and is stored only when present.
                    val clientId = result.clientId
                    val displayName = result.displayName
                    val panelistId = result.panelistId

                    // Reset all settings and delete all files before applying new ones.

                    AccountMeterSettings.clear()
                    InternalSettings2.clear()
                    DiagnosticSettings.clear()
                    LegalDocumentSettings.clear()

                    // mkdirs makes sure the directory exists, only files accepted by
                    // CacheFileFilter are deleted, and a null result from listFiles is skipped.
                    Environment2.dgpStore.directory.mkdirs()
                    Environment2.dgpStore.directory.listFiles(CacheFileFilter())?.forEach { it.delete() }

                    // Call settings endpoint.
                    var success = try {
                        // Any exception from the fetch is treated as a false result, so the run
                        // ends in "Network unavailable" instead of throwing, and the settings
                        // cleared above stay cleared.
                        SettingsFetchTask(AccountMeterSettings, clientId).call()
                    } catch(e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("Registration sequence: get settings API returned $success")

                    if (success) {
                        // Delete html files, download new ones:
                        val dir = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.getDir("rushsdk_htmlFiles", android.content.Context.MODE_PRIVATE)
                        // Old HTML files are removed before the download, so none of the previous
                        // documents remain once a new download is attempted.
                        dir.listFiles()?.forEach { it.delete() }
                        success = LegalDocumentsDownloader.downloadLegalDocuments()
                    }

                    if (success) {
                        // The identity fields are written after the clears, in one batch that
                        // commit applies together, so they survive the reset.
                        val batch = SettingsEditBatch(AccountMeterSettings, AccountMeterSettings.store)

                        displayName?.let { batch.putString("displayName", it) }
                        panelistId?.let { batch.putString("panelistId", it) }
                        clientId?.let { batch.putString("clientId", it) }

                        batch.commit()

                        // Time sync:
                        ClockSync.syncTime()

                        AppStringsManager.checkForUpdates()

                        ServiceProcessorManifest.refreshManifest()

                        // The nonce sent at registration is saved as the TOTP secret only after
                        // every earlier step has succeeded.
                        InternalSettings2.storeTotpSecret(request.nonce)

                        request.onSuccess()

                    } else {
                        // A failed settings fetch and a failed document download both report this
                        // same reason.
                        request.onFailure("Network unavailable")
                    }
                }

                RegistrationStatus.INVALID_CREDENTIALS -> {
                    request.onFailure("Invalid credentials")
                }

                RegistrationStatus.INVALID_RESPONSE -> {
                    request.onFailure("Invalid response")
                }

                RegistrationStatus.UNKNOWN_ERROR -> {
                    request.onFailure("Unknown error")
                }

                RegistrationStatus.NETWORK_ERROR -> {
                    request.onFailure("Network unavailable")
                }

                RegistrationStatus.TIMEOUT -> {
                    request.onFailure("Unknown error")
                }

                else -> {
                    request.onFailure("Unknown error")
                }
            }
        }
    }
}
