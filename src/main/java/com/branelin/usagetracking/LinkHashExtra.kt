/*
 * Stores the given link hash on an Intent as the "linkHash" string extra.
 */
package com.branelin.usagetracking

import android.content.Intent

class LinkHashExtra(private val linkHash: String) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("linkHash", linkHash)
    }
}
