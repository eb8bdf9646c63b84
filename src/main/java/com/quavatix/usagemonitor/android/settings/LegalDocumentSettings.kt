/*
 * The one store of the legal documents: the downloaded URL, hash and version of each document and
 * the accepted ones.
 */
package com.quavatix.usagemonitor.android.settings

object LegalDocumentSettings {
    val store = SettingsStore("LegalDocumentSettings")
}
