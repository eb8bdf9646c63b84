/*
 * The directory of encrypted DGP files waiting for upload: one file per DGP, named by its
 * timestamp.
 */
package com.quavatix.accountmeter.sdk.internal.dgp

import java.io.File

class DgpStore(val directory: File) {
    fun save(name: String, data: ByteArray) {
        File(directory, name).writeBytes(data)
    }
}
