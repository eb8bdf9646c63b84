/*
 * The SDK's private files, kept in named directories from Context.getDir. Callers lock on this
 * object when they need a path to stay valid.
 */
package com.quavatix.usagemonitor.android.files

import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.utils.RMLog
import java.io.File
import java.io.IOException

object AppFileStore {
    private fun file(directory: String, name: String) = File(ContextProvider.getApplicationContext().getDir(directory, 0), name)

    @Synchronized
    fun saveFile(directory: String, name: String, data: ByteArray) {
        try {
            file(directory, name).writeBytes(data)
        } catch (e: IOException) {
            RMLog.logE("InternalFileStore saveFile exception " + e.message)
        }
    }

    @Synchronized
    fun read(directory: String, name: String): ByteArray? = file(directory, name).takeIf { it.exists() }?.readBytes()

    fun readFile(directory: String, name: String): String? = read(directory, name)?.toString(Charsets.UTF_8)

    @Synchronized
    fun hasFile(directory: String, name: String) = file(directory, name).exists()

    @Synchronized
    fun delete(directory: String, name: String) = file(directory, name).delete()
}
