/*
 * The directory of saved DGP files ("<id>.dgp") and their upload: each file is POSTed to the
 * urlDgpUpload setting with the client key and deleted once the server took it.
 */
package com.quavatix.usagemonitor.android.core

import com.quavatix.usagemonitor.android.dgp.DgpFileFilter
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.network.HttpRequest
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import java.io.File
import java.net.URLEncoder

object DgpStorage {
    val directory: File
        get() = ContextProvider.getApplicationContext().getDir("umsdk_dgps", 0)

    fun store(id: String, data: ByteArray) = File(directory, "$id.dgp").writeBytes(data)

    /** True when every file was uploaded (or there was none). */
    fun upload(clientId: String): Boolean {
        val url = PassiveSettings.getString("urlDgpUpload")
        if (url.isNullOrEmpty()) return false
        for (file in directory.listFiles(DgpFileFilter()).orEmpty()) {
            val reply = HttpRequest("$url?clientKey=" + URLEncoder.encode(clientId, "UTF-8"), null, file.readBytes()).execute()
            if (!reply.success) return false
            file.delete()
        }
        return true
    }
}
