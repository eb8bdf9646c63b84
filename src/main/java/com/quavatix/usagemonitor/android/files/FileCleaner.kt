/*
 * Removes DGP files older than a week that were never uploaded, so a device that stays offline does
 * not fill its storage.
 */
package com.quavatix.usagemonitor.android.files

import com.quavatix.usagemonitor.android.core.DgpStorage
import com.quavatix.usagemonitor.android.utils.RMLog

object FileCleaner {
    private const val MAX_AGE_MS = 7 * 24 * 3600 * 1000L

    fun cleanUp() {
        val oldest = System.currentTimeMillis() - MAX_AGE_MS
        DgpStorage.directory.listFiles()?.filter { it.lastModified() < oldest }?.forEach {
            RMLog.logV("FileCleaner removing ${it.name}")
            it.delete()
        }
    }
}
