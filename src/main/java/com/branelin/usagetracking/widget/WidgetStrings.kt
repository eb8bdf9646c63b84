/*
 * Localized dialog texts, filled by AppLocaleHelper.initLocalizedResources: the error-dialog title
 * and the close-button label.
 */
package com.branelin.usagetracking.widget

object WidgetStrings {
    var title = ""
    var subtitle = ""
}
