/*
 * The directory of encrypted DGP files waiting for upload: one file per DGP, named by its
 * timestamp, uploaded and then deleted.
 */
package com.quavatix.accountmeter.sdk.internal.dgp

import com.quavatix.accountmeter.sdk.internal.network.NetworkClient
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import java.io.File

class DgpStore(val directory: File) {
    fun save(name: String, data: ByteArray) {
        File(directory, name).writeBytes(data)
    }

    /**
     * Uploads the stored files, oldest first, to urlDgpUpload for this client, deleting each one
     * the server accepted; false when one is refused or no URL is set.
     */
    fun upload(clientId: String): Boolean {
        val url = AccountMeterSettings.getString("urlDgpUpload") ?: return false
        for (file in directory.listFiles(CacheFileFilter()).orEmpty().sortedBy { it.name }) {
            if (!NetworkClient.postBytes("$url?clientKey=$clientId", file.readBytes()).success) return false
            file.delete()
        }
        return true
    }
}
