/*
 * The SDK's state report as HTML for the debug screen.
 */
package com.quavatix.usagemonitor.android.core

class DebugScreenHtmlBuilder {
    fun build() = HtmlReportWriter().report()
}
