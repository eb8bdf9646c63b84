/*
 * The SDK's state report as plain text for a support email.
 */
package com.quavatix.usagemonitor.android.core

class SupportEmailBuilder {
    fun build() = ReportTextFormatter().report()
}
