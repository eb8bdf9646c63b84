/*
 * Puts 1 under the MainActivityExtraPendingActionToTab extra of the given Intent; any input that
 * is not an Intent throws.
 */
package com.branelin.usagetracking

import android.content.Intent

class SurveyPartnerIntentInitializer : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        val intent = input as Intent
        intent.putExtra("MainActivityExtraPendingActionToTab", 1)
    }
}
