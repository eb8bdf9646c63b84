/*
 * Sets the LoginActivityExtraPendingActionToTab extra on the given Intent to 1.
 */
package com.branelin.usagetracking

import android.content.Intent

class LoginTabIntentBuilder : (Intent) -> Unit {
  override fun invoke(intent: Intent) {
    intent.putExtra("LoginActivityExtraPendingActionToTab", 1)
  }
}
