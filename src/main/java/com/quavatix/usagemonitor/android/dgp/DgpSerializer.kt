/*
 * Turns a DGP's JSON text into the gzip bytes that are stored and uploaded; null when that fails.
 */
package com.quavatix.usagemonitor.android.dgp

import com.quavatix.usagemonitor.android.utils.ErrorLogger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

class DgpSerializer(private val json: String) {
    fun serialize(): ByteArray? = try {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(json.toByteArray(Charsets.UTF_8)) }
        out.toByteArray()
    } catch (e: IOException) {
        ErrorLogger.reportError("DgpSerializer.serialize", e)
        null
    }
}
