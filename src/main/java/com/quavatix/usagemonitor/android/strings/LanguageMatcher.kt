/*
 * Picks a localized value for a language tag by scanning every entry once, keeping the latest
 * prefix match while returning early on an exact tag match.
 */
package com.quavatix.usagemonitor.android.strings

/**
 * Helper class for selecting the most appropriate localized entry
 * for an arbitrary language tag (such as "zh-Hans-SG" or "en-GB").
 *
 * Lookup strategy:
 *
 * 1. Return the value of the first entry whose tag matches the language tag exactly (case-insensitive).
 * 2. If no exact match is found, fall back to the last entry whose tag starts with the same primary language
 * (for example, "en-GB" matches the entry "en"), case-insensitive.
 * 3. If no entry matches at all, return null.
 */
internal class LanguageMatcher(private val entries: Array<LanguageEntry>) {
    fun findForLanguageTag(languageTag: String): String? {
        // For "en-GB" the prefix is "en", so with entries "en" and "en-US" and no exact match, the
        // value of "en-US", the last one seen, is returned.
        val prefix = languageTag.split('-')[0]
        var prefixMatch: String? = null
        for (entry in entries) {
            if (entry.tag.equals(languageTag, ignoreCase = true)) return entry.value
            if (entry.tag.startsWith(prefix, ignoreCase = true))
                prefixMatch = entry.value
        }
        return prefixMatch
    }
}
