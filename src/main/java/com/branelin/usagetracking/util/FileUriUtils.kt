/*
 * Turns a Uri chosen by the user into a filesystem path and wraps that file as an OkHttp request
 * body typed image/jpeg. The path depends on the Uri kind. External-storage documents map under
 * the primary external storage directory. Download and media documents, and other content Uris,
 * are resolved by querying the MediaStore DATA column through getDataColumn. File Uris use their
 * own path. When no path is found, the result is null instead of a body.
 */
package com.branelin.usagetracking.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

object FileUriUtils {

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor, gives no
     * rows or throws IllegalArgumentException. The finally block always closes the cursor. A null
     * uri throws NullPointerException from the force-unwrap, which is not caught.
     */
    fun getDataColumn(
        context: Context, uri: Uri?, selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(
                uri!!, projection, selection, selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } finally {
            cursor?.close()
        }
        return null
    }

    fun createImageRequestBody(context: Context, uri: Uri?): RequestBody? {
        var filePath: String? = null
        if (uri != null) {
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(
                    context,
                    uri
                )
            ) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    // ExternalStorageProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]

                    // Document ids have the form type:path; for example, "primary:DCIM/a.jpg" maps
                    // to DCIM/a.jpg under external storage. Other volume types leave filePath
                    // null.
                    if ("primary".equals(type, ignoreCase = true)) {
                        filePath = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    // DownloadsProvider
                    val id = DocumentsContract.getDocumentId(uri)
                    // The document id is parsed as a number to build the downloads Uri, so a
                    // non-numeric id leaves filePath null.
                    val numericId = id.toLongOrNull()
                    if (numericId != null) {
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            numericId
                        )

                        filePath = getDataColumn(context, contentUri, null, null)
                    }
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    // MediaProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]

                    var contentUri: Uri? = null
                    // Only image, video and audio ids pick a table; for example, "image:42"
                    // queries the images table with _id=42.
                    when (type) {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }

                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])

                    if (contentUri != null) {
                        filePath = getDataColumn(context, contentUri, selection, selectionArgs)
                    }
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                if ("com.google.android.apps.photos.content" == uri.authority) {
                    // For this authority the last path segment is used directly as the file path.
                    filePath = uri.lastPathSegment
                } else {
                    filePath = getDataColumn(context, uri, null, null)
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                filePath = uri.path
            }
        }

        if (filePath == null || filePath.length == 0) {
            return null
        }
        val file = File(filePath)
        // The file is not opened or checked here, only wrapped, and the content type is always
        // image/jpeg whatever the Uri held.
        return file.asRequestBody("image/jpeg".toMediaTypeOrNull())
    }
}
