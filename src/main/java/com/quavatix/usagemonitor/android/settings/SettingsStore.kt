/*
 * A named settings store of the SDK. Values are kept as strings in memory and in a JSON file under
 * the app's "umsettings" directory; the typed getters parse them, and a missing or unparsable
 * number reads as -1. Changes go through a UMSettingsEditor, whose commit saves the file and posts
 * the set of changed keys to the store's observers. SettingsDefaults writes default values, each
 * only where the key is absent unless the store was cleared first. updateBlocking fetches the
 * store's settings from its settings URL and commits what changed.
 */
package com.quavatix.usagemonitor.android.settings

import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.network.HttpRequest
import com.quavatix.usagemonitor.android.utils.ErrorLogger
import org.json.JSONObject
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

interface SettingsObserver {
    fun onSettingsChanged(keysAffected: Set<String>)
}

interface SettingsChangeObserver : SettingsObserver {
    fun onInternalSettingsChanged(keysAffected: Set<String>)
}

class PersistentSettingsFile(name: String) {
    private val file = File(ContextProvider.getApplicationContext().getDir("umsettings", 0), "$name.json")
    val values = HashMap<String, String>()

    init {
        if (file.exists()) {
            try {
                val json = JSONObject(file.readText())
                for (key in json.keys()) values[key] = json.getString(key)
            } catch (e: Exception) {
                values.clear()
                ErrorLogger.reportError("PersistentSettingsFile.init", e)
            }
        }
    }

    @Synchronized fun getString(key: String): String? = values[key]
    fun getInt(key: String): Int = getString(key)?.trim()?.toIntOrNull() ?: -1
    fun getLong(key: String): Long = getString(key)?.trim()?.toLongOrNull() ?: -1L
    fun getBoolean(key: String): Boolean = getString(key)?.trim()?.lowercase(Locale.ROOT) == "true"
    @Synchronized fun getAllKeys(): Set<String> = HashSet(values.keys)
    fun isDisabled(key: String): Boolean = getString(key).isNullOrEmpty() || getString(key) == "false"
    @Synchronized fun save() {
        file.parentFile?.mkdirs()
        file.writeText(JSONObject(values as Map<*, *>).toString())
    }
}

open class SettingsStore(subdir: String) {
    companion object {
        fun containsAny(keys: Set<String>, wanted: Set<String>) = !Collections.disjoint(keys, wanted)
    }

    val persistentStore = PersistentSettingsFile(subdir)
    val observers = CopyOnWriteArrayList<SettingsObserver>()

    fun getString(key: String) = persistentStore.getString(key)
    fun getInteger(key: String) = persistentStore.getInt(key)
    fun getLong(key: String) = persistentStore.getLong(key)
    fun getBoolean(key: String) = persistentStore.getBoolean(key)
    fun getEditor() = UMSettingsEditor(this, persistentStore)

    fun addObserver(observer: SettingsObserver) { observers.add(observer) }
    fun removeObserver(observer: SettingsObserver) { observers.remove(observer) }

    open fun createDefaults(clearFirst: Boolean) {
        if (clearFirst) {
            val keysBefore = persistentStore.getAllKeys()
            SettingsDefaults(persistentStore).apply { clear(); commit() }
            postSettingsChangedEvent(keysBefore + persistentStore.getAllKeys())
        }
    }

    fun resetToDefaults() = createDefaults(true)

    open fun postSettingsChangedEvent(keysAffected: Set<String>) =
        observers.forEach { it.onSettingsChanged(keysAffected) }

    open fun getSettingsRevision() = getInteger("revision")
    open fun getUrlForSettingsRequest(): String? = getString("urlGetSettings")

    /**
     * POSTs clientKey and currentRevision to the settings URL. An answer carrying "values" is
     * committed with its revision; returns whether any stored value changed.
     */
    fun updateBlocking(clientId: String?): Boolean {
        val url = getUrlForSettingsRequest()
        if (clientId.isNullOrEmpty() || url.isNullOrEmpty()) return false
        val reply = HttpRequest(url, mapOf("clientKey" to clientId, "currentRevision" to getSettingsRevision().toString())).execute()
        val body = reply.body
        if (!reply.success || body == null) return false
        return try {
            val json = JSONObject(String(body, Charsets.UTF_8))
            val values = json.optJSONObject("values") ?: return false
            val editor = getEditor()
            for (key in values.keys()) editor.set(key, values.getString(key))
            editor.set("revision", json.getInt("revision"))
            editor.commit()
        } catch (e: Exception) {
            ErrorLogger.reportError("SettingsStore.updateBlocking", e)
            false
        }
    }
}

class UMSettingsEditor(private val settings: SettingsStore, private val store: PersistentSettingsFile) {
    private val modifications = LinkedHashMap<String, String?>()

    fun set(key: String, value: Any?) { modifications[key] = value?.toString() }
    fun remove(key: String) { modifications[key] = null }

    /** Applies the changes, saves the file and tells the observers; true when a value changed. */
    fun commit(): Boolean {
        val changed = HashSet<String>()
        synchronized(store) {
            for ((key, value) in modifications) {
                if (store.values[key] == value) continue
                if (value == null) store.values.remove(key) else store.values[key] = value
                changed.add(key)
            }
            if (changed.isNotEmpty()) store.save()
        }
        if (changed.isNotEmpty()) settings.postSettingsChangedEvent(changed)
        return changed.isNotEmpty()
    }
}

class SettingsDefaults(private val store: PersistentSettingsFile) {
    val values = HashMap<String, String>()
    private var cleared = false

    fun clear() { cleared = true }

    /** Nothing to add beyond the puts: stores without built-in defaults start empty. */
    fun populate() {}

    fun putString(key: String, value: String) { if (cleared || store.getString(key) == null) values[key] = value }
    fun putBoolean(key: String, value: Boolean) = putString(key, value.toString())
    fun putInt(value: Int, key: String) = putString(key, value.toString())
    fun putLong(value: Long, key: String) = putString(key, value.toString())

    fun commit() {
        synchronized(store) {
            if (cleared) store.values.clear()
            store.values.putAll(values)
            store.save()
        }
    }
}
