/*
 * Fetches four HTML documents (terms, privacy policy, licence and FAQ) whose URLs come from the
 * account meter settings, and saves each one under "rushsdk_htmlFiles". The legal document
 * settings record which URL was last fetched for each document. A document is skipped when its URL
 * is null, empty, or equal to the recorded URL, so repeated calls fetch only documents whose URL
 * changed. Documents are handled in a fixed order, and the first failure returns false, leaving
 * later documents for the next call. For terms and privacy, the saved file is read back and values
 * from documentHash and documentVersion are stored as its hash and version.
 */
package com.quavatix.accountmeter.sdk.internal.core

import com.quavatix.accountmeter.sdk.internal.files.InternalFileStore
import com.quavatix.accountmeter.sdk.internal.network.NetworkClient
import com.quavatix.accountmeter.sdk.internal.network.NetworkRequest
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.LegalDocumentSettings
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.SettingsEditBatch
import com.quavatix.accountmeter.sdk.internal.settings.StoreEditor
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.security.MessageDigest
import java.util.Locale

object LegalDocumentsDownloader {
    /** SHA-256 of the document, in hex. */
    private fun documentHash(html: String) =
        MessageDigest.getInstance("SHA-256").digest(html.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The content of the document's <meta name="version">, or "" when it has none. */
    private fun documentVersion(html: String) =
        Regex("<meta\\s+name=\"version\"\\s+content=\"([^\"]*)\"", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1) ?: ""

    @JvmField
    val downloads = ArrayList<Void>()

    @JvmStatic
    fun downloadLegalDocuments(): Boolean {
        val store = LegalDocumentSettings.store
        val downloadedTermsUrl = store.getString("downloadedTermsUrl")
        val accountMeterStore = AccountMeterSettings.store
        val termsUrl = accountMeterStore.getString("termsUrl")
        // downloadDocument also returns true for a skipped document, so this branch rewrites the
        // URL, hash and version from whatever terms.html is already on disk.
        if (downloadDocument(termsUrl, downloadedTermsUrl, "terms.html") ) {
            val document = InternalFileStore.readFileText("rushsdk_htmlFiles", "terms.html")
            // If the file cannot be read, nothing is recorded, so the URL stays unrecorded and the
            // next call downloads it again.
            if (document != null) {
                val hash = documentHash(document)
                val version = documentVersion(document)
                val batch = SettingsEditBatch(LegalDocumentSettings, store)
                // A null URL is recorded as an empty string.
                batch.putString("downloadedTermsUrl", termsUrl ?: "")
                batch.putString("downloadedTermsHash", hash ?: "")
                batch.putString("downloadedTermsVersion", version)
                batch.commit()
            }
        } else {
            return false
        }
        val downloadedPrivacyPolicyUrl = store.getString("downloadedPrivacyPolicyUrl")
        val privacyPolicyUrl = accountMeterStore.getString("privacyPolicyUrl")
        if (downloadDocument(privacyPolicyUrl, downloadedPrivacyPolicyUrl, "privacy.html") ) {
            val document = InternalFileStore.readFileText("rushsdk_htmlFiles", "privacy.html")
            if (document != null) {
                val hash = documentHash(document)
                val version = documentVersion(document)
                val batch = SettingsEditBatch(LegalDocumentSettings, store)
                batch.putString("downloadedPrivacyPolicyUrl", privacyPolicyUrl ?: "")
                batch.putString("downloadedPrivacyHash", hash ?: "")
                batch.putString("downloadedPrivacyVersion", version)
                batch.commit()
            }
        } else {
            return false
        }
        val downloadedLicenceUrl = store.getString("downloadedLicenceUrl")
        val licenceUrl = accountMeterStore.getString("licenceUrl")
        if (downloadDocument(licenceUrl, downloadedLicenceUrl, "licence.html") ) {
            // For the licence and FAQ only the URL is recorded, with no hash or version, and it is
            // committed only when it differs from the stored value.
            val storeEditor = StoreEditor(store)
            val keysAffected = HashSet<String>()
            val value = licenceUrl ?: ""
            val storedUrl = store.getString("downloadedLicenceUrl")
            if (storedUrl == null || storedUrl != value) {
                keysAffected.add("downloadedLicenceUrl")
                storeEditor.modifications.put("downloadedLicenceUrl", value)
            }
            if (keysAffected.size > 0) {
                storeEditor.commit()
            }
        } else {
            return false
        }
        val downloadedFaqUrl = store.getString("downloadedFaqUrl")
        val faqUrl = accountMeterStore.getString("faqUrl")
        // The FAQ outcome becomes the method's result once the first three documents have
        // succeeded.
        return if ((downloadDocument(faqUrl, downloadedFaqUrl, "faq.html")) ) {
            val storeEditor = StoreEditor(store)
            val keysAffected = HashSet<String>()
            val value = faqUrl ?: ""
            val storedUrl = store.getString("downloadedFaqUrl")
            if (storedUrl == null || storedUrl != value) {
                keysAffected.add("downloadedFaqUrl")
                storeEditor.modifications.put("downloadedFaqUrl", value)
            }
            if (keysAffected.size > 0) {
                storeEditor.commit()
            }
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun downloadDocument(url: String?, downloadedUrl: String?, filename: String): Boolean {
        // With nothing to fetch, or a URL already downloaded, the call reports success without
        // touching the network.
        if (url == null || url.length == 0 || url == downloadedUrl) {
            return true
        }
        com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("Downloading $filename from $url")
        val hashMap = HashMap<String, String>()
        Environment2.dgpStore
        hashMap["os"] = "Android"
        hashMap["clientBrand"] = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext.packageName
        val country = Locale.getDefault().country
        // Builds language-country, e.g. "en-US"; a locale with no country gives "en-".
        hashMap["clientLocale"] = Locale.getDefault().language.toString() + "-" + country
        NetworkRequest(url, hashMap)
        val response = NetworkClient.get(url, hashMap)
        // The file is written only when the request succeeded and returned a body, overwriting any
        // earlier copy of the same filename.
        if (response.success) {
            val body = response.body
            if (body != null) {
                InternalFileStore.saveFile("rushsdk_htmlFiles", filename, body)
                return true
            }
        }
        // Both a failed request and an empty body end here and return false.
        com.quavatix.accountmeter.sdk.internal.utils.AMLog.logE("Failed to download $filename from $url")
        return false
    }
}
