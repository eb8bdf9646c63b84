/*
 * Renders a report as a simple HTML page: the header opens the document and defines the key and
 * blank styles that appendKeyValue relies on, and the footer closes it, so callers must write the
 * header first and the footer last. Titles, keys and values are appended exactly as given.
 */
package com.quavatix.usagemonitor.android.core

internal class HtmlReportWriter : ReportFormatter() {
    public override fun appendHeader(sb: StringBuilder) {
        sb.append("<html>")
        sb.append("<head>")
        sb.append("<style>")
        sb.append("body {")
        sb.append("    word-break: break-all;")
        sb.append("}")
        sb.append("h1 {")
        sb.append("    font-size: 1.5em;")
        sb.append("    color: DarkSlateGrey;")
        sb.append("}")
        sb.append("div.key {")
        sb.append("    margin-top: 0.5em;")
        sb.append("    font-weight: 500;")
        sb.append("    color: SteelBlue;")
        sb.append("}")
        sb.append("pre {")
        sb.append("    margin: 0;")
        sb.append("    white-space: pre-wrap;")
        sb.append("}")
        sb.append("div.blank {")
        sb.append("    color: Silver;")
        sb.append("    font-style: italic;")
        sb.append("}")
        sb.append("</style>")
        sb.append("</head>")
        sb.append("<body>")
    }

    public override fun appendFooter(sb: StringBuilder) {
        sb.append("</body>")
        sb.append("</html>")
    }

    public override fun appendTitle(title: String, sb: StringBuilder) {
        sb.append("<h1>$title</h1>")
    }

    public override fun appendKeyValue(sb: StringBuilder, key: String, value: String?) {
        // Null and empty values both render as an italic (Blank) placeholder under the key.
        if (value == null || value.length == 0) {
            sb.append("<div class=\"key\">$key</div><div class=\"blank\">(Blank)</div>")
            return
        }

        // Values over 255 characters keep only their first 250 followed by a truncated marker, so
        // a 300-character value shows 250; values of 251 to 255 characters stay whole.
        if (value.length > 255) {
            sb.append(
                "<div class=\"key\">$key</div><pre>" +
                    value.substring(0, 250) + "<em><strong> (truncated)</strong></em>" + "</pre>"
            )
        } else {
            sb.append("<div class=\"key\">$key</div><pre>$value</pre>")
        }
    }
}
