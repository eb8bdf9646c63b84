/*
 * Writes four integer extras onto a given Intent under fixed keys, so a caller builds the intent
 * and then fills it with one call.
 */
package com.branelin.usagetracking

import android.content.Intent

class DialogIntentFiller(private val title: Int, private val message: Int, private val imageRes: Int, private val action: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("dialogTitle", title)
        intent.putExtra("dialogMessage", message)
        intent.putExtra("dialogImageRes", imageRes)
        intent.putExtra("dialogAction", action)
    }
}
