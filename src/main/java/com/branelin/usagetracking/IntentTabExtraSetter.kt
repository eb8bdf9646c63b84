/*
 * Wraps a per-variant action as a function of one untyped value. In variant 0 the value must be an
 * Intent, or the cast throws, and the function returns Unit after adding the tab extra.
 */
package com.branelin.usagetracking

import android.content.Intent

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Variant 0 asks the main activity to open on tab 1.
 */
class IntentTabExtraSetter(
    val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                val intent = value as Intent
                intent.putExtra(
                    "MainActivityExtraPendingActionToTab", 1
                )
                Unit
            }
            else -> (value as CoroutineContext.Element) as? CoroutineDispatcher
        }
    }
}
