/*
 * Serves string overrides from two cached JSON files, locale translations and over-the-air
 * strings, both kept in the private rushsdk_appStrings directory. The object's init reads whatever
 * is already cached. checkForUpdates then downloads translations once, and downloads the OTA file
 * whenever the configured URL differs from the last one loaded. It records that URL in
 * InternalSettings2 and swaps in the freshly parsed map. Maps are replaced whole under this
 * object's lock rather than edited in place.
 */
package com.quavatix.accountmeter.sdk.internal.strings

import com.quavatix.accountmeter.sdk.internal.files.InternalFileStore
import android.text.TextUtils
import com.quavatix.usagemonitor.android.strings.AppStringJsonParser
import com.quavatix.usagemonitor.android.strings.StringStore
import com.quavatix.accountmeter.sdk.internal.network.NetworkRequest
import com.quavatix.accountmeter.sdk.internal.network.NetworkClient
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
import com.quavatix.accountmeter.sdk.internal.settings.PersistentStore
import com.quavatix.accountmeter.sdk.internal.settings.StoreEditor
import java.io.File
import java.util.Locale
import org.json.JSONException

object AppStringsManager {

    private const val STRINGS_FILENAME = "strings.json"

    private var otaStrings: HashMap<String, StringStore> = HashMap()
    private var localeStrings: HashMap<String, StringStore> = HashMap()
    /**
     * Set only after a translation download succeeds, so a failed attempt is retried on the next
     * checkForUpdates.
     */
    private var translationsLoaded = false

    init {
        // localeStrings is loaded from the translations file of the current locale
        localeStrings = loadStringsFile(InternalFileStore.buildStringsFileName(currentLocaleTag()))
        // A full tag such as en-GB with no cached file falls back to the file for en.
        if (localeStrings.isEmpty()) {
            val language = Locale.getDefault().language ?: ""
            localeStrings = loadStringsFile(InternalFileStore.buildStringsFileName(language))
        }

        // otaStrings is for taking strings from backend
        otaStrings = loadStringsFile(STRINGS_FILENAME)
    }

    /**
     * Yields an empty map when the file is absent, when its header fails validation, or when
     * parsing throws a JSON or cast exception.
     */
    private fun loadStringsFile(filename: String): HashMap<String, StringStore> {
        val context = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext
        val dir = context.getDir("rushsdk_appStrings", android.content.Context.MODE_PRIVATE)
        val file = File(dir, filename)
        var result = HashMap<String, StringStore>()
        if (file.exists()) {
            try {
                com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("AppStringsManager: loading JSON file $filename")
                val json = InternalFileStore.readStringsJson(filename)
                if (AppStringJsonParser.validateJsonHeader(json)) {
                    result = AppStringJsonParser.parseAppStrings(json)
                }
            } catch (e: JSONException) {
                com.quavatix.accountmeter.sdk.internal.utils.AMLog.logE("AppStringsManager: exception loading JSON: " + e.message)
            } catch (e: ClassCastException) {
                com.quavatix.accountmeter.sdk.internal.utils.AMLog.logE("AppStringsManager: exception loading JSON: " + e.message)
            }
        }
        return result
    }

    private fun downloadFile(url: String, filename: String): Boolean {
        com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("AppStringsManager: downloading from $url")
        var evt = NetworkRequest(url, null)
        val resp = NetworkClient.post(url, null)
        evt.handleResponse(resp)
        // The result is the response's success flag, even when the response carries no data and
        // nothing is saved.
        val success = resp.success

        if (success) {
            com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("AppStringsManager: download from $url succeeded")
            val data = resp.body
            // Only a non-null body is passed to saveFile, together with the rushsdk_appStrings
            // directory name.
            if (data != null) {
                InternalFileStore.saveFile("rushsdk_appStrings", filename, data)
            }
        } else {
            com.quavatix.accountmeter.sdk.internal.utils.AMLog.logE("AppStringsManager: download from $url failed")
        }

        return success
    }

    private fun currentLocaleTag(): String {
        val country = Locale.getDefault().country
        val language = Locale.getDefault().language ?: ""
        // Gives en-GB, or just en when the locale has no country.
        return if (country == null || country.isEmpty()) language else "$language-$country"
    }

    /**
     * The text of an app string: the over-the-air strings of the device locale or language first,
     * then the downloaded translations; the key itself when none has it.
     */
    @Synchronized
    fun getString(key: String): String {
        val language = Locale.getDefault().language ?: ""
        for (store in listOf(otaStrings[currentLocaleTag()], otaStrings[language]) + localeStrings.values) {
            store?.strings?.firstOrNull { it.key == key }?.let { return it.text }
        }
        return key
    }

    fun checkForUpdates() {
        // First try to get OTA translations for the current locale, then for the language alone
        if (!translationsLoaded) {
            // The language-only fetch is tried only when the full-tag fetch fails.
            if (!fetchTranslations(currentLocaleTag())) {
                val language = Locale.getDefault().language ?: ""
                fetchTranslations(language)
            }
        }

        val url = (AccountMeterSettings.store).getString("appStringsUrl")
        // TextUtils.equals treats two nulls as equal, so an unset URL that was never loaded
        // returns early.
        val urlChanged = !TextUtils.equals(url, (InternalSettings2.store).getString("lastAppStringsUrlLoaded"))
        if (!urlChanged) {
            return
        }

        // An empty or missing URL means OTA strings are withdrawn. The cached file is deleted, the
        // map is emptied and the last-loaded URL is reset to an empty string.
        if (url == null || url.isEmpty()) {
            val context = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext
            val dir = context.getDir("rushsdk_appStrings", android.content.Context.MODE_PRIVATE)
            val file = File(dir, STRINGS_FILENAME)
            file.delete()

            synchronized(this) {
                otaStrings = HashMap()
            }

            val store = InternalSettings2.store
            val editor = StoreEditor(store)
            val changedKeys = HashSet<String>()
            fun putString(key: String, value: String) {
                val cur = store.getString(key)
                if (cur == null || cur != value) {
                    changedKeys.add(key)
                    editor.modifications[key] = value
                }
            }
            putString("lastAppStringsUrlLoaded", "")
            // Settings are committed, and listeners told through b, only if the stored value
            // really changed.
            if (changedKeys.size > 0) {
                editor.commit()
                InternalSettings2.onKeysAffected(changedKeys)
            }
        } else {
            // The URL is recorded and the map reloaded only after a successful download. On
            // failure the stored URL stays stale, so the next call tries again.
            if (downloadFile(url, STRINGS_FILENAME)) {
                val store = InternalSettings2.store
                val editor = StoreEditor(store)
                val changedKeys = HashSet<String>()
                fun putString(key: String, value: String) {
                    val cur = store.getString(key)
                    if (cur == null || cur != value) {
                        changedKeys.add(key)
                        editor.modifications[key] = value
                    }
                }
                putString("lastAppStringsUrlLoaded", url)
                if (changedKeys.size > 0) {
                    editor.commit()
                    InternalSettings2.onKeysAffected(changedKeys)
                }
                synchronized(this) {
                    otaStrings = loadStringsFile(STRINGS_FILENAME)
                }
            }
        }
    }

    private fun fetchTranslations(localeTag: String): Boolean {
        var result = false
        val serverUrl = AccountMeterSettings.serverUrl("https://api.translations.example/v1/translation-manager/os/1/translations/")
        // The tag is appended with a trailing slash, for example en-GB/. The file is named with
        // buildStringsFileName for the same tag, which is the name init looks up.
        val url = serverUrl + localeTag + "/"
        val filename = InternalFileStore.buildStringsFileName(localeTag)
        if (downloadFile(url, filename)) {
            synchronized(this) {
                localeStrings = loadStringsFile(filename)
            }
            result = true
            translationsLoaded = true
        }
        return result
    }
}
