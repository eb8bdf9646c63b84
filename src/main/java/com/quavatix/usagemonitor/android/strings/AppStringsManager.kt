/*
 * Keeps two in-memory string maps, one localized for the device locale and one general, filled
 * from JSON files stored under the "appStrings" subdirectory. Initialization reads the cached
 * files: the language-COUNTRY file first, falling back to the language-only file when that yields
 * nothing. checkForUpdates downloads the locale file until one download succeeds, and refetches
 * the general file only when the "appStringsUrl" setting differs from the URL last recorded in
 * InternalSettings. Map replacements after a download happen inside synchronized(this). As a
 * PassiveSettings observer, it also clears the user's chosen language when the selectable list
 * becomes empty.
 */
package com.quavatix.usagemonitor.android.strings

import android.text.TextUtils
import com.quavatix.usagemonitor.android.core.SDKFacade
import com.quavatix.usagemonitor.android.core.SupportProviderRegistry
import com.quavatix.usagemonitor.android.files.AppFileStore
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.network.HttpRequest
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.settings.SettingsObserver
import com.quavatix.usagemonitor.android.utils.RMLog
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.util.Locale

object AppStringsManager : SettingsObserver {
    /*
     * used to hold the selected file of localized strings, either the full language-COUNTRY or just language only version
     */
    internal var localeStrings: HashMap<String, LanguageMatcher> = HashMap()

    /*
     * used to hold the "general" strings file
     */
    internal var strings: HashMap<String, LanguageMatcher> = HashMap()

    private const val subDirectory = "appStrings"
    /**
     * Set only after a locale download succeeds; while false, every checkForUpdates call tries the
     * locale download again.
     */
    private var downloaded = false
    private const val DEFAULT_STRINGS_FILE = "strings.json"

    /**
     * An empty result, whether the file is missing or invalid, is the signal that triggers the
     * language-only fallback.
     */
    init {
        localeStrings = loadStrings(stringsFileName(getLocaleTag(false)))
        if (localeStrings.isEmpty()) {
            localeStrings = loadStrings(stringsFileName(getLocaleTag(true)))
        }
        strings = loadStrings(DEFAULT_STRINGS_FILE)

        PassiveSettings.addObserver(this)
    }

    /**
     * Produce the Android language/locale string:
     * - Language only: "en"
     * - Language + country: "en-US"
     * Used as lookup key for language-specific string files.
     */
    internal fun joinLocale(language: String, country: String?): String {
        return if (country.isNullOrEmpty()) language else "$language-$country"
    }

    /**
     * For a default locale of English (United States) this gives "en-US", or "en" when
     * languageOnly is true.
     */
    internal fun getLocaleTag(languageOnly: Boolean): String {
        return if (languageOnly) Locale.getDefault().language else joinLocale(Locale.getDefault().language, Locale.getDefault().country)
    }

    /**
     * Example: "en-US" becomes "pr_strings-en-us.json". When the SDKFacade flag is set, the tag is
     * ignored and one fixed name is returned, so both locale attempts use the same file.
     */
    private fun stringsFileName(localeTag: String): String {
        if (SDKFacade.isBricklink) {
            return "pr_strings-%s.json".format("bricklink")
        }
        val localeOnlyTag = localeTag.lowercase(Locale.ROOT)
        return "pr_strings-%s.json".format(localeOnlyTag)
    }

    /**
     * Returns true on any successful response, even one with a null body; then nothing is written
     * and the previously cached file stays.
     */
    internal fun downloadStrings(url: String, file: String): Boolean {
        val response = HttpRequest(url).execute()
        return if (response.success) {
            RMLog.logV("AppStringsManager: download from $url succeeded")
            val body = response.body
            if (body != null) {
                AppFileStore.saveFile(subDirectory, file, body)
            }
            true
        } else {
            RMLog.logE("AppStringsManager: download from $url failed")
            false
        }
    }

    /**
     * A non-empty user choice wins; otherwise the default locale is joined without lowercasing,
     * for example "en-US".
     */
    fun getSelectedLanguageTag(): String {
        val userSelected = InternalSettings.getString("userSelectedLanguageTag")
        return if (userSelected.isNullOrEmpty()) joinLocale(Locale.getDefault().language, Locale.getDefault().country)
        else userSelected
    }

    /**
     * Every failure path returns an empty map: a missing file, a failed header check, a JSON
     * syntax error, or a root that is not an object. An empty file leaves root as an empty
     * JSONObject, which still goes through the header check.
     */
    internal fun loadStrings(file: String): HashMap<String, LanguageMatcher> {
        val strings = HashMap<String, LanguageMatcher>()

        if (AppFileStore.hasFile(subDirectory, file)) {
            try {
                var root = JSONObject()

                val bytes = AppFileStore.read(subDirectory, file)
                if (bytes != null && bytes.isNotEmpty()) {
                    val jsonText = String(bytes, Charsets.UTF_8)
                    val parsed = JSONTokener(jsonText).nextValue()
                    // A top-level array or scalar makes this cast throw ClassCastException, which
                    // is caught below.
                    root = parsed as JSONObject
                }

                if (AppStringJsonParser.validateJsonHeader(root)) {
                    return byResourceKey(AppStringJsonParser.parseAppStrings(root))
                } else {
                    RMLog.logE("AppStringsManage: invalid JSON header")
                    return strings
                }
            } catch (e: JSONException) {
                RMLog.logE("AppStringsManager: exception loading JSON: " + e.message)
                return strings
            } catch (e: ClassCastException) {
                RMLog.logE("AppStringsManager: exception loading JSON: " + e.message)
                return strings
            }
        }

        return strings
    }

    /**
     * The parser gives language -> strings; lookups go resource key -> its text per language.
     */
    private fun byResourceKey(languages: Map<String, StringStore>): HashMap<String, LanguageMatcher> {
        val entries = HashMap<String, ArrayList<LanguageEntry>>()
        for ((tag, store) in languages) {
            for (string in store.strings) entries.getOrPut(string.key) { ArrayList() }.add(LanguageEntry(tag, string.text))
        }
        return entries.mapValuesTo(HashMap()) { LanguageMatcher(it.value.toTypedArray()) }
    }

    override fun onSettingsChanged(keysAffected: Set<String>) {
        if (keysAffected.contains("userSelectableLanguages")) {
            // Validate: if new list is empty but selected exists, clear it
            val newList = PassiveSettings.getString("userSelectableLanguages")
            if (newList.isNullOrEmpty()) {
                // no selectable languages; clear any selected language
                val current = InternalSettings.getString("userSelectedLanguageTag")
                if (!current.isNullOrEmpty()) {
                    InternalSettings.getEditor().apply { remove("userSelectedLanguageTag"); commit() }

                    // Notify the registered notification provider of the locale change
                    val context = ContextProvider.getApplicationContext()
                    // The provider is called through a null-safe call, so nothing is notified when
                    // none is registered.
                    SupportProviderRegistry.notificationProviderEx?.onLocaleChanged(context)
                }
                // if current empty; nothing to do
            }
        }
    }


    /**
     * Example: with the recorded URL equal to the current URL, the method returns right after the
     * locale step. With a blank current URL and a different recorded one, the cached general file
     * is deleted, the map emptied and "" recorded.
     */
    internal fun checkForUpdates() {
        if (!downloaded) {
            loadLocaleStrings()
        }

        val currentUrl = PassiveSettings.getString("appStringsUrl")
        val prevUrl = InternalSettings.getString("lastAppStringsUrlLoaded")

        val urlChanged = !TextUtils.equals(currentUrl, prevUrl)

        if (!urlChanged) {
            return
        }

        // if there's no URL, remove any "old" OTA strings file and clear the loaded general strings
        if (currentUrl.isNullOrEmpty()) {
            RMLog.logV("AppStringsManager.checkForUpdatesBlocking: blank URL; removing old OTA strings file")
            AppFileStore.delete(subDirectory, DEFAULT_STRINGS_FILE)
            synchronized(this) {
                strings = HashMap()
            }

            // Record that we've applied the blank URL (so we don't repeat this logic next time)
            InternalSettings.getEditor().apply { set("lastAppStringsUrlLoaded", ""); commit() }

            return
        }

        // there is an URL -> try to download it and update prefs
        val ok = downloadStrings(currentUrl, DEFAULT_STRINGS_FILE)
        // On failure the recorded URL is left unchanged, so the next call sees a difference again
        // and retries the download.
        if (ok) {
            InternalSettings.getEditor().apply { set("lastAppStringsUrlLoaded", currentUrl); commit() }

            // reload strings in memory
            synchronized(this) {
                // The file is reloaded only after the new URL is recorded, and an invalid
                // downloaded file leaves this map empty.
                strings = loadStrings(DEFAULT_STRINGS_FILE)
            }
        }
    }

    /**
     * Download and load the localized strings file for the user's Android locale.
     *
     *  Flow:
     *  1. Try the fully qualified locale tag (language-COUNTRY) if available.
     *  2. If that download fails, try the language-only tag.
     */
    private fun loadLocaleStrings() {
        // Try with full locale tag first (e.g., en-US)
        if (!downloadLocaleStrings(getLocaleTag(false))) {
            // If fails, try language-only fallback (e.g., en)
            downloadLocaleStrings(getLocaleTag(true))
        }
    }

    /**
     * The file name comes from stringsFileName, while the URL depends on the SDKFacade flag and
     * the "serverDomainUrl" setting. Otherwise the tag is embedded in the URL as given, for
     * example "en-US". Only a successful download replaces localeStrings.
     */
    private fun downloadLocaleStrings(localeTag: String): Boolean {
        val fileName = stringsFileName(localeTag)
        val baseUrl = if (SDKFacade.isBricklink) {
            if (PassiveSettings.getString("serverDomainUrl") == "dev.server.example") {
                "https://languages.dev.example/published/app_android_latest.json"
            } else {
                "https://languages.prod.example/published/app_android_latest.json"
            }
        } else {
            System.getProperty("usagemonitor.server.url", "https://api.prod.example/") + "v1/translation-manager/os/1/translations/$localeTag/"
        }

        val downloadSuccess = downloadStrings(baseUrl, fileName)
        if (downloadSuccess) {
            synchronized(this) {
                localeStrings = loadStrings(fileName)
            }
            // Once this is set, later checkForUpdates calls stop fetching locale strings.
            downloaded = true
            return true
        }
        return false
    }
}
