/*
 * One language's text of a string, for LanguageMatcher.
 */
package com.quavatix.usagemonitor.android.strings

class LanguageEntry(val tag: String, val value: String)
