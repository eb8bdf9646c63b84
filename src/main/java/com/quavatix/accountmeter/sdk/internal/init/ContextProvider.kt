/*
 * Holds the application Context for the SDK. Declared as a <provider> in the manifest, so Android
 * creates it, and sets appContext, before Application.onCreate runs; it serves no data.
 */
package com.quavatix.accountmeter.sdk.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class ContextProvider : ContentProvider() {
    companion object {
        lateinit var appContext: Context
    }

    override fun onCreate(): Boolean {
        appContext = context!!.applicationContext
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
