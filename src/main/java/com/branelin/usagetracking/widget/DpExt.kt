/*
 * Converts a dp count to pixels with the context's display density.
 */
package com.branelin.usagetracking.widget

import android.content.Context
import android.util.TypedValue

fun Int.toDP(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics).toInt()
