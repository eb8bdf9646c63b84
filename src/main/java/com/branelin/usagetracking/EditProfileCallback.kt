/*
 * Fills the EditProfileActivity intent: "redirectTo" when a request code is given and "entry" when
 * an entry point is given.
 */
package com.branelin.usagetracking

import android.content.Intent

class EditProfileCallback(private val requestCode: Int?, private val entry: String?) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        requestCode?.let { intent.putExtra("redirectTo", it) }
        entry?.let { intent.putExtra("entry", it) }
    }
}
