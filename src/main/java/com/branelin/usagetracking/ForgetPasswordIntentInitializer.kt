/*
 * Fills the intent that opens the last password-reset screen with the hash of the reset link.
 */
package com.branelin.usagetracking

import android.content.Intent

class ForgetPasswordIntentInitializer(private val hash: String) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("linkHash", hash)
    }
}
