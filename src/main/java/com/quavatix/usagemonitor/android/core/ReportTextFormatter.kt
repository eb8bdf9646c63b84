/*
 * Plain-text ReportFormatter. A title becomes an upper-case line plus a blank line, and each entry
 * becomes a "key: value" line; header and footer add nothing.
 */
package com.quavatix.usagemonitor.android.core

class ReportTextFormatter() : ReportFormatter() {
    override fun appendTitle(
        title: String,
        sb: StringBuilder
    ) {
        sb.append("\n${title.uppercase()}:\n")
        sb.append("\n")
    }

    override fun appendHeader(sb: StringBuilder) {

    }

    override fun appendKeyValue(
        sb: StringBuilder,
        key: String,
        value: String?
    ) {
        // A value over 255 characters keeps only its first 250, so a 300-character value prints
        // 250 characters followed by "... (truncated)". A null value prints as null.
        if (value != null && value.length > 255) {
            val compressedUrlLength = 250
            val compressedValue = value?.substring(0, compressedUrlLength)
            sb.append("$key: $compressedValue... (truncated)\n")
        } else {
            sb.append("$key: ${value}\n")
        }
    }

    override fun appendFooter(sb: StringBuilder) {
    }
}
