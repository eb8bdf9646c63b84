/*
 * Told by TermsManager when the legal documents or their acceptance changed.
 */
package com.quavatix.usagemonitor.android.core

interface LegalDocumentListener {
    fun onLegalDocumentStatusChanged()
}
