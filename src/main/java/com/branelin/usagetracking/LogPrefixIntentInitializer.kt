/*
 * Stores logPrefix in the intent under the "logPrefix" extra key.
 */
package com.branelin.usagetracking

import android.content.Intent

class LogPrefixIntentInitializer(private val logPrefix: String) :
    (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("logPrefix", logPrefix)
    }
}
