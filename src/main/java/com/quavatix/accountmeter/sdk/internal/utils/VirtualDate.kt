/*
 * A moment on the corrected (virtual) clock, as ClockSync returns it.
 */
package com.quavatix.accountmeter.sdk.internal.utils

import java.util.Date

data class VirtualDate(val date: Date)
