/*
 * Decides whether the user's acceptance of the terms and privacy policy is still valid, and
 * fetches the legal documents from the server. getRevisionChange compares a downloaded document
 * URL with the accepted one and maps the difference to one of four result codes. isTermsAccepted
 * and isTermsAcceptanceRequired apply that rule to both terms and privacy policy, using URLs held
 * in LegalDocumentSettings.store. downloadLegalDocuments fetches terms, privacy
 * policy, licence and FAQ in that order through downloadDocument. It records each fetched URL in
 * that store, so later checks and downloads see it. Observers are kept in one list guarded
 * by the object's lock.
 */
package com.quavatix.usagemonitor.android.core

import android.net.Uri
import com.quavatix.usagemonitor.android.network.HttpRequest
import com.quavatix.usagemonitor.android.settings.LegalDocumentSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.RMLog
import java.security.MessageDigest
import java.util.Locale

/**
 * Manages download and acceptance checks of the legal documents
 */
object TermsManager {

    /**
     * Result from getRevisionChange(), indicating whether the document has changed since
     * acceptance and what this change means to the app
     */
    private const val LEGALS_UPDATED: Int = 1
    /**
     * A minor revision never pauses monitoring or asks for acceptance in the checks below; only
     * MONITORING_PAUSED pauses, and MAJOR_REVISION additionally makes acceptance required.
     */
    private const val LEGALS_UPDATED_MINOR_REVISION: Int = 2
    private const val LEGALS_UPDATED_MAJOR_REVISION: Int = 3
    private const val LEGALS_UPDATED_MONITORING_PAUSED: Int = 4

    /*
     * Legal documents listeners
     */
    private val observers = ArrayList<LegalDocumentListener>()

    /** SHA-256 of the document text, in hex. */
    private fun documentHash(html: String) =
        MessageDigest.getInstance("SHA-256").digest(html.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The content of the document's <meta name="version">, or "" when it has none. */
    private fun documentVersion(html: String) =
        Regex("<meta\\s+name=\"version\"\\s+content=\"([^\"]*)\"", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1) ?: ""

    // -----------------------------------------------------------------------------------------------------
    /**
     * Check to see if the terms and conditions have changed since last acceptance.
     */
    fun getRevisionChange(
        downloadedLegalsUrl: String?,
        acceptedLegalsUrl: String?
    ): Int {
        // No downloaded URL, then no revisions to check
        if (downloadedLegalsUrl.isNullOrEmpty()) {
            // A missing download never blocks acceptance, even when nothing was ever accepted.
            return LEGALS_UPDATED
        }
        // If we've not accepted terms then definetly need to re-accept.
        if (acceptedLegalsUrl.isNullOrEmpty()) {
            // Reached only when a downloaded URL exists, so a download with no prior acceptance
            // always pauses.
            return LEGALS_UPDATED_MONITORING_PAUSED
        }
        // If they've not actually changed then nothing changed!
        if (downloadedLegalsUrl == acceptedLegalsUrl) {
            // Plain string equality: any difference in the URL, including a changed revision_type
            // parameter, counts as a change.
            return LEGALS_UPDATED
        }
        // When this setting is true it overrides revision_type, and every URL change pauses
        // monitoring.
        if (PassiveSettings.getBoolean("pauseMonitoringOnLegalsUrlChange")) {
            return LEGALS_UPDATED_MONITORING_PAUSED
        }
        // The revision type is carried in the downloaded URL's query string: revision_type=minor
        // gives LEGALS_UPDATED_MINOR_REVISION, and revision_type=major gives
        // LEGALS_UPDATED_MONITORING_PAUSED.
        val url = Uri.parse(downloadedLegalsUrl)
        val revisionType = url.getQueryParameter("revision_type")
        when (revisionType) {
            "major" -> return LEGALS_UPDATED_MONITORING_PAUSED
            "minor" -> return LEGALS_UPDATED_MINOR_REVISION
        }
        // A missing or unrecognised revision_type falls through to a major revision, which asks
        // for acceptance without pausing.
        return LEGALS_UPDATED_MAJOR_REVISION
    }

    // -----------------------------------------------------------------------------------------------------
    /**
     * Check legal documents
     */
    fun isTermsAccepted() : Boolean {
        // When DeviceEnvironment.instance is null the URL comparison is skipped entirely, and any
        // positive stored acceptance time counts as accepted.
        if (DeviceEnvironment.instance == null) {
            // Without the device environment, fall back to the stored acceptance time
            return (LegalDocumentSettings.store.getLong("acceptedTermsVirtualTime") > 0)
        }

        // Look at the terms and conditions
        val termsRevisionChange = getRevisionChange( LegalDocumentSettings.store.getString("downloadedTermsUrl"), LegalDocumentSettings.store.getString("acceptedTermsUrl") )
        // Only the PAUSED result makes the answer false, so a major revision still counts as
        // accepted here even though isTermsAcceptanceRequired returns true for it.
        val privacyRevisionChange = getRevisionChange( LegalDocumentSettings.store.getString("downloadedPrivacyPolicyUrl"), LegalDocumentSettings.store.getString("acceptedPrivacyPolicyUrl") )

        // If either terms or privacy policy cause us to pause, then terms are not accepted
        return (termsRevisionChange != LEGALS_UPDATED_MONITORING_PAUSED && privacyRevisionChange != LEGALS_UPDATED_MONITORING_PAUSED)
    }

    // -----------------------------------------------------------------------------------------------------
    fun downloadDocument( url: String?, downloadedUrl: String?, fileName: String ): Boolean
    {
        // No URL? Then nothing to download
        if (url.isNullOrEmpty()) {
            // True means "nothing to do" as well as success, so callers go on to the next document
            // when a URL is not configured.
            return true
        }

        // Already got a downloaded URL?
        if (url == downloadedUrl) {
            // A URL already recorded as downloaded is not fetched again; only a change to the
            // configured URL triggers a new download.
            return true
        }
        RMLog.logV( "Downloading ${fileName} from ${url}" )

        // Request legal info from server
        val request = HashMap<String, String>()
        // The server receives the platform, the client brand and a language-country tag from the
        // default locale, for example en-US for English in the United States.
        request["os"] = "Android"
        request["clientBrand"] = DeviceEnvironment.getAppPackageName()
        val country = Locale.getDefault().country
        request["clientLocale"] = Locale.getDefault().language+ "-" + country

        val httpRequest =
            HttpRequest(url, request)
        val reply = httpRequest.execute()
        // A successful reply with a null body falls through to the failure path and returns false.
        if (reply.success) {
            // Write to file
            val body = reply.body
            if (body != null) {
                // The body is written under the fixed file name that downloadLegalDocuments reads
                // back straight afterwards.
                com.quavatix.usagemonitor.android.files.AppFileStore.saveFile(
                    "htmlFiles",
                    fileName, body )
                return true
            }
        }
        RMLog.logE( "Failed to download ${fileName} from ${url}" )
        return false
    }

    // -----------------------------------------------------------------------------------------------------
    /**
     * Look for updates to legal documents
     */
    fun downloadLegalDocuments() : Boolean
    {
        // Taken terms?
        val downloadedTermsUrl = LegalDocumentSettings.store.getString("downloadedTermsUrl")
        // The configured URL comes from PassiveSettings and the last fetched one from
        // DownloadedSettings; downloadDocument compares the two to decide whether to fetch.
        val termsUrl = PassiveSettings.getString("termsUrl")
        val downloadedTerms = downloadDocument( termsUrl, downloadedTermsUrl, "terms.html" )
        if (downloadedTerms) {
            // This runs whenever downloadDocument returned true, including when it skipped the
            // fetch, so the stored values are rewritten from whatever terms.html is on disk.
            val fileData = com.quavatix.usagemonitor.android.files.AppFileStore.readFile(
                "htmlFiles",
                "terms.html" )
            if (fileData != null) {
                val docHash = documentHash(fileData)
                val docVersion = documentVersion(fileData)
                val editor = LegalDocumentSettings.store.getEditor()
                // The stored URL makes the next call skip the download, and it is what
                // getRevisionChange compares against the accepted URL; a null URL is stored as an
                // empty string.
                editor.set("downloadedTermsUrl", termsUrl ?: "")
                editor.set("downloadedTermsHash", docHash ?: "")
                editor.set("downloadedTermsVersion", docVersion)
                editor.commit()
            }
        }

        // Taken privacy policy?
        if (downloadedTerms) {
            // Each document is fetched only if all earlier ones succeeded, so one failure stops
            // the chain and the method returns false. A later call retries, skipping documents
            // already recorded.
            val downloadedPrivacyPolicyUrl = LegalDocumentSettings.store.getString("downloadedPrivacyPolicyUrl")
            val privacyPolicyUrl = PassiveSettings.getString("privacyPolicyUrl")
            val downloadedPrivacy = downloadDocument( privacyPolicyUrl, downloadedPrivacyPolicyUrl, "privacy.html" )
            if (downloadedPrivacy) {
                val fileData = com.quavatix.usagemonitor.android.files.AppFileStore.readFile(
                    "htmlFiles",
                    "privacy.html" )
                if (fileData != null) {
                    val docHash = documentHash(fileData)
                    val docVersion = documentVersion(fileData)
                    val editor = LegalDocumentSettings.store.getEditor()
                    editor.set("downloadedPrivacyPolicyUrl", privacyPolicyUrl ?: "")
                    editor.set("downloadedPrivacyHash", docHash ?: "")
                    editor.set("downloadedPrivacyVersion", docVersion)
                    editor.commit()
                }
            }
            if (downloadedPrivacy) {
                // Look for changes to licences
                val downloadedLicenceUrl = LegalDocumentSettings.store.getString("downloadedLicenceUrl")
                val licenceUrl = PassiveSettings.getString("licenceUrl")
                // Licence and FAQ record only their URL, with no values derived from the file.
                val downloadedLicence = downloadDocument( licenceUrl, downloadedLicenceUrl, "licence.html" )
                if (downloadedLicence) {
                    val editor = LegalDocumentSettings.store.getEditor()
                    editor.set("downloadedLicenceUrl", licenceUrl ?: "")
                    editor.commit()
                }
                if (downloadedLicence) {
                    // Look for changes to FAQ
                    val downloadedFaqUrl = LegalDocumentSettings.store.getString("downloadedFaqUrl")
                    val faqUrl = PassiveSettings.getString("faqUrl")
                    val downloadedFaq = downloadDocument( faqUrl, downloadedFaqUrl, "faq.html" )
                    if (downloadedFaq) {
                        val editor = LegalDocumentSettings.store.getEditor()
                        editor.set("downloadedFaqUrl", faqUrl ?: "")
                        editor.commit()
                    }
                    if (downloadedFaq) {
                        // True only when all four documents were fetched, were unchanged, or were
                        // not configured.
                        return true
                    }
                }
            }
        }
        return false
    }

    // -----------------------------------------------------------------------------------------------------
    /**
     * Check legal documents
     */
    fun isTermsAcceptanceRequired() : Boolean
    {
        if (DeviceEnvironment.instance == null) {
            // Without the device environment, fall back to the stored acceptance time
            return (LegalDocumentSettings.store.getLong("acceptedTermsVirtualTime") <= 0)
        }

        // Look at the terms and conditions
        val termsRevisionChange = getRevisionChange( LegalDocumentSettings.store.getString("downloadedTermsUrl"), LegalDocumentSettings.store.getString("acceptedTermsUrl") )
        val privacyRevisionChange = getRevisionChange( LegalDocumentSettings.store.getString("downloadedPrivacyPolicyUrl"), LegalDocumentSettings.store.getString("acceptedPrivacyPolicyUrl") )

        // Acceptance is required if either document pauses monitoring or has a major revision
        return termsRevisionChange == LEGALS_UPDATED_MONITORING_PAUSED
            || privacyRevisionChange == LEGALS_UPDATED_MONITORING_PAUSED
            || termsRevisionChange == LEGALS_UPDATED_MAJOR_REVISION
            || privacyRevisionChange == LEGALS_UPDATED_MAJOR_REVISION
    }

    // -----------------------------------------------------------------------------------------------------
    /*
     * Legal Documents Listeners
     */
        @Synchronized
    fun addObserver(listener: LegalDocumentListener) {
            // All three observer methods lock on the TermsManager object, so adding or removing an
            // observer cannot interleave with a notification pass.
            observers.add(listener)
    }

    @Synchronized
        fun removeObserver(listener: LegalDocumentListener) {
            observers.remove(listener)
        }

    @Synchronized
        fun notifyObservers() {
        // Listeners are called on the caller's thread while the lock is held, in the order they
        // were added; a listener added twice is called twice, and removeObserver drops one
        // occurrence.
        for (observer in observers)
            {
            observer.onLegalDocumentStatusChanged()
        }
    }
}
