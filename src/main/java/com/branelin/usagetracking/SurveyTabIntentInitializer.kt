/*
 * Sets MainActivityExtraPendingActionToTab to 1 on the intent it receives and writes nothing else.
 */
package com.branelin.usagetracking

import android.content.Intent

class SurveyTabIntentInitializer : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        val none = SurveyCpxWebActivity.NONE
        intent.putExtra("MainActivityExtraPendingActionToTab", 1)
    }
}
