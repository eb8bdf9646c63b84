/*
 * Implements the (Intent) -> Unit initializer shape with an empty body.
 */
package com.branelin.usagetracking

import android.content.Intent

class IgnoreIntentCallback : (Intent) -> Unit {
    // Leaves the intent unchanged.
    override fun invoke(intent: Intent) {
    }
}
