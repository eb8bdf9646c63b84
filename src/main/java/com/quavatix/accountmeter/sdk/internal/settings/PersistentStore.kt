/*
 * Keeps one settings file's key-value pairs in memory, guarded by a ReentrantLock, with typed
 * getters that parse the stored strings. encode and decode convert between the map and JSON bytes
 * in the default charset, adding and removing a "str_" prefix on each key. StoreEditor writes
 * values under the lock and hands snapshots to the single-thread executor.
 */
package com.quavatix.accountmeter.sdk.internal.settings

import android.content.Context
import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject
import org.json.JSONTokener

class PersistentStore(context: Context, filename: String) {
    companion object {
        val instances = HashMap<String, PersistentStore?>()
        fun decode(data: ByteArray): HashMap<String, Any> {
            val result = HashMap<String, Any>()
            // Every value comes back as a string through getString, so {"str_revision":"0"} yields
            // revision = "0".
            val json = JSONObject(JSONTokener(String(data, Charset.defaultCharset())))
            val iterator = json.keys()
            // Stored keys carry a "str_" prefix
            val keyPrefix = "str_"
            val keyPrefixLength = keyPrefix.length
            while (iterator.hasNext()) {
                val originalKey = iterator.next()
                // Removes the first four characters, which matches the prefix that encode adds.
                val key = originalKey.substring(keyPrefixLength)
                result[key] = json.getString(originalKey)
            }
            return result
        }
        fun encode(data: HashMap<String, Any>): ByteArray {
            val encoded = JSONObject()
            for (key in data.keys) {
                encoded.put("str_$key", data[key])
            }
            val output = encoded.toString()
            return output.toByteArray(Charset.defaultCharset())
        }
    }

    /**
     * At most one thread runs, with an unbounded queue, so queued tasks run one at a time in
     * submission order. The thread ends after 10 idle seconds.
     */
    val executor = ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue())
    val values = HashMap<String, Any?>()
    val lock = ReentrantLock()
    val file: File

    init {
        file = File(context.filesDir, filename)
    }

    fun getKeys(): HashSet<String> {
        lock.lock()
        // Returns a copy, so callers can iterate over it while others change values.
        val keys = HashSet(values.keys)
        lock.unlock()
        return keys
    }

    fun getBoolean(key: String): Boolean {
        val text = getString(key) ?: return false
        // Trims spaces and control characters, then compares without regard to case. " TRUE " is
        // true, while a missing key or any other text is false.
        val trimmed = text.trim { it <= ' ' }
        val lowercaseStr = trimmed.lowercase(Locale.ROOT)
        return lowercaseStr == "true"
    }

    /**
     * Returns -1 for a missing or non-numeric value, the same result as a stored "-1".
     */
    fun getInteger(key: String): Int {
        val value = getString(key)
        if (value != null) {
            return try {
                value.toInt()
            } catch (exception: NumberFormatException) {
                "PersistentStore.getInteger: ${exception.message}"
                -1
            }
        }
        return -1
    }

    fun getLong(key: String): Long {
        val value = getString(key)

        if (value != null) {
            return try {
                value.toLong()
            } catch (exception: NumberFormatException) {
                "PersistentStore.getLong: ${exception.message}"
                -1L
            }
        }
        return -1L
    }

    fun getString(key: String): String? {
        lock.lock()
        // Values are cast to String, which matches the string values that the editor and decode
        // store.
        val value = values[key] as String?
        lock.unlock()
        return value
    }

}
