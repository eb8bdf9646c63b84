/*
 * Puts the string homepage_pc under the logPrefix extra of the given intent.
 */
package com.branelin.usagetracking

import android.content.Intent

class LogPrefixHomepagePcAction : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("logPrefix", "homepage_pc")
    }
}
