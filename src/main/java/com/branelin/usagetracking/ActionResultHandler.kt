/*
 * Runs one of two fixed actions on an untyped value, chosen by variant. Variant 0 expects a String
 * and logs a connect_rm_sdk_register analytics event with result set to failed. Every other
 * variant expects an Intent and adds the pending-tab extra with value 1. A value of the wrong type
 * makes the cast throw.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Bundle

import analytics.AnalyticsLogger

/**
 * Variant 0 logs a failed SDK registration; any other variant asks the main activity to open on tab 1.
 */
class ActionResultHandler(
    val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit {
        when(variant) {
            0 -> {
                val message = value as String
                val bundle = Bundle().apply {
                    putString("result", "failed")
                }
                AnalyticsLogger.logAnalyticsEvent("connect_rm_sdk_register", bundle)
            }
        else -> {
                val intent = value as Intent
                intent.putExtra(
                    "MainActivityExtraPendingActionToTab", 1
                )
            }
        }
    }
}
