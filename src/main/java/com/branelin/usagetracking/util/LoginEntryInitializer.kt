/*
 * Prepares an Intent for the login screen by setting a pending tab action and, optionally, the
 * entry source.
 */
package com.branelin.usagetracking.util

import android.content.Intent

class LoginEntryInitializer(private val entry: String?) : Function1<Intent, Unit> {
    override fun invoke(intent: Intent) {
        intent.putExtra("LoginActivityExtraPendingActionToTab", 1)
        // The "entry" extra is added only when entry is non-null and non-empty, so receivers must
        // handle its absence.
        if (!entry.isNullOrEmpty()) {
            intent.putExtra("entry", entry)
        }
    }
}
