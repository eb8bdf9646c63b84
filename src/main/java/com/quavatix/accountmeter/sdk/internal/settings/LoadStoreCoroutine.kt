/*
 * Loads a PersistentStore's saved file into its in-memory values on the IO dispatcher. The caller
 * suspends until the launched job finishes. The store's lock is held for the whole read, so
 * getString callers wait instead of seeing a half-loaded map. An empty main file makes it read the
 * "_tmp" copy instead, and the decoded pairs are merged over the existing values.
 */
package com.quavatix.accountmeter.sdk.internal.settings

import com.quavatix.accountmeter.sdk.internal.utils.ErrorLog
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun loadStoreCoroutine(persistentStoreRef: Ref.ObjectRef<PersistentStore?>) {
    val def = CoroutineScope(Dispatchers.IO).launch {
        // The reference must already hold a store, because a null element throws here.
        val store = persistentStoreRef.element!!
        val readLock = store.lock
        readLock.lock()
        try {
            var decoded: HashMap<String, Any>? = null
            var fileToRead = store.file
            // Only an existing zero-length file triggers the fallback. A missing main file is
            // skipped by the check below.
            if (fileToRead.exists() && fileToRead.length() == 0L) {
                ErrorLog.recordLimited(
                    "PersistentStoreImpl.readFromDisk - zero length file",
                    null
                )
                // Fall back to the temporary copy when the main file is empty
                val tempFile = File("${fileToRead.absolutePath}_tmp")
                if (tempFile.exists() && tempFile.length() == 0L) {
                    ErrorLog.recordLimited(
                        "PersistentStoreImpl.readFromDisk - zero length temp file",
                        null
                    )
                }
                // The temp file is chosen even when it is empty. The length check below then skips
                // reading, and the values stay unchanged.
                fileToRead = tempFile
            }
            if (fileToRead.exists() && fileToRead.canRead() && fileToRead.length() > 0L) {
                var inputStream: BufferedInputStream? = null
                try {
                    inputStream = BufferedInputStream(FileInputStream(fileToRead))
                    val data = ByteArray(fileToRead.length().toInt())
                    inputStream.read(data)
                    decoded = PersistentStore.decode(data)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ErrorLog.recordLimited(
                        "PersistentStoreImpl.readFromDisk - exception",
                        ex
                    )
                } finally {
                    try {
                        inputStream?.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        ErrorLog.recordLimited(
                            "PersistentStoreImpl.readFromDisk - exception",
                            ex
                        )
                    }
                }
            }
            decoded?.let {
                // putAll overwrites matching keys but keeps keys that are not in the file.
                store.values.putAll(it)
            }
        } finally {
            readLock.unlock()
        }
    }
    def.join()
}
