/*
 * A moment on the SDK's virtual (server-corrected) clock, tagged with its kind: 1 a period start,
 * 2 a period end.
 */
package com.quavatix.usagemonitor.android.utils

import java.util.Date

class VirtualDate(val virtualTime: Date, val type: Int)
