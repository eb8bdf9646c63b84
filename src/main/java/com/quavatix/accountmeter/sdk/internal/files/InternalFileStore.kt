/*
 * The account meter's files under its private directories (getDir): whole-file reads and writes,
 * the app-strings file names and their JSON. A leading UTF-8 byte order mark is not written.
 */
package com.quavatix.accountmeter.sdk.internal.files

import android.content.Context
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.utils.AMLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

object InternalFileStore {
    fun readFileText(directory: String, filename: String): String? {
        // if the file does not exist, return null
        val containingFile = ContextProvider.appContext.getDir(directory, Context.MODE_PRIVATE)
        val targetFile = File(containingFile, filename)
        val contents = readFileBytes(targetFile)
        return if (contents == null || contents.size == 0) {
            null
        } else String(contents, Charsets.UTF_8)
    }

    fun saveFile(directory: String, filename: String, data: ByteArray) {
        // An exception from opening the stream is thrown to the caller, because it occurs
        // before the try. An existing file is overwritten, since the stream is not opened for
        // appending.
        val containingFile = ContextProvider.appContext.getDir(directory, Context.MODE_PRIVATE)
        val targetFile = File(containingFile, filename)
        val bos = BufferedOutputStream(FileOutputStream(targetFile))
        try {
            // a leading UTF-8 byte order mark is not written
            if (data.size >= 3 && data[0] == 0xEF.toByte() && data[1] == 0xBB.toByte() && data[2] == 0xBF.toByte()) {
                bos.write(data, 3, data.size - 3)
            } else {
                bos.write(data)
            }
            bos.flush()
        } catch (e: IOException) {
            // Write errors are logged and not rethrown, and close still runs in finally.
            AMLog.logE("InternalFileStore saveFile exception " + e.message)
        } finally {
            try {
                bos.close()
            } catch (e: IOException) {
                AMLog.logE("InternalFileStore saveFile exception " + e.message)
            }

        }

    }

    fun buildStringsFileName(languageCode: String): String {
        // Locale.ROOT keeps lowercasing independent of the device language. For example, "EN"
        // becomes "pr_strings-en.json".
        val lowerCaseCode = languageCode.lowercase(Locale.ROOT)
        return String.format("pr_strings-%s.json", lowerCaseCode)
    }

    @Throws(JSONException::class)
    fun readStringsJson(filename: String): JSONObject {
        // if the file does not exist, return an empty object
        val containingFile = ContextProvider.appContext.getDir("rushsdk_appStrings", Context.MODE_PRIVATE)
        val targetFile = File(containingFile, filename)
        val contents = readFileBytes(targetFile)
        return if (contents == null || contents.size == 0) {
            JSONObject()
        } else JSONTokener(String(contents, Charsets.UTF_8))
            .nextValue() as JSONObject
    }

    fun readFileBytes(file: File): ByteArray? {
        var bis: BufferedInputStream? = null
        try {
            bis = BufferedInputStream(FileInputStream(file))
            // The buffer size comes from file.length() converted to Int. A missing file raises
            // FileNotFoundException, which is an IOException, so it is logged and null is
            // returned.
            val fileBytes = ByteArray(file.length().toInt())
            bis.read(fileBytes)
            return fileBytes
        } catch (e: IOException) {
            AMLog.logE("InternalFileStore exception " + e.message)
        } finally {
            try {
                // bis stays null when opening failed, so the safe call skips close in that
                // case.
                bis?.close()
            } catch (e: IOException) {
                AMLog.logE("InternalFileStore exception " + e.message)
            }

        }
        return null
    }
}
