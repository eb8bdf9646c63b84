/*
 * One downloaded app string: its resource key and text in one language.
 */
package com.quavatix.usagemonitor.android.strings

class AppString(val key: String, val text: String)
