/*
 * The app strings of one language, as parsed from a strings file.
 */
package com.quavatix.usagemonitor.android.strings

class StringStore(val strings: Array<AppString>)
