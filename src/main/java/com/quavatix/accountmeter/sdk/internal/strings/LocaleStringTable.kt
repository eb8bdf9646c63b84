/*
 * Returns the entry text that matches the device locale, or null when no tag matches.
 */
package com.quavatix.accountmeter.sdk.internal.strings

import java.util.Locale

/**
 * An array of SurveyResultCoroutine entries that can resolve a locale string for
 * the current device locale.
 */
class LocaleStringTable(val entries: Array<SurveyResultCoroutine>) {
    fun resolveForLocale(): String? {
        val country = Locale.getDefault().country
        val language = Locale.getDefault().language
        val tag = "$language-$country"

        var result: String? = null
        // An exact tag such as en-GB wins and ends the loop. Otherwise the last tag that starts
        // with the language is kept, for example en-US on an en-GB device.
        for (entry in entries) {
            if (entry.tag == tag) {
                result = entry.text
                break
            }
            if (entry.tag.startsWith(language)) {
                result = entry.text
            }
        }
        return result
    }
}
