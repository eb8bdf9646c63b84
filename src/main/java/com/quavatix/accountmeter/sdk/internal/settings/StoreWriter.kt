/*
 * Writes one snapshot of a PersistentStore to its file: first to "<file>_tmp", then renamed over
 * the file, so loadStoreCoroutine finds a whole copy in one of the two.
 */
package com.quavatix.accountmeter.sdk.internal.settings

import com.quavatix.accountmeter.sdk.internal.utils.ErrorLog
import java.io.File

class StoreWriter(private val store: PersistentStore, private val values: HashMap<String, Any?>) : Runnable {
    override fun run() {
        try {
            val tmp = File("${store.file.absolutePath}_tmp")
            @Suppress("UNCHECKED_CAST")
            tmp.writeBytes(PersistentStore.encode(values as HashMap<String, Any>))
            tmp.renameTo(store.file)
        } catch (e: Exception) {
            ErrorLog.recordLimited("PersistentStoreImpl.writeToDisk - exception", e)
        }
    }
}
