/*
 * Handles two outcomes selected by id. Id 0 treats the argument as a sign-in error message: it
 * stops the loading state, shows the message and logs it with the entry point. Any other id treats
 * the argument as a flag and, when it is true, navigates from the survey screen to MainActivity
 * through navigateToClearTop.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.ActivityNavigator

class LoginResultHandler(val target: Any?, val id: Int) : Function1<Any?, Any> {

    override fun invoke(result: Any?): Any {
        when (id) {
            0 -> {
                val error = result as String
                val appLogger = target as AppLogger
                appLogger.setLoading(false)
                appLogger.showMessage(0, error)
                val bundle = Bundle()
                bundle.putString("entry", appLogger.entry)
                bundle.putString("error", error)
                appLogger.logEvent("google_sign_in_error", bundle)
            }
            else -> {
                // False does nothing, so the survey screen stays open.
                val success = result as Boolean
                if (success) {
                    val tabIntentInitializer = SurveyTabIntentInitializer()
                    ActivityNavigator.navigateToClearTop(
                        target as SurveyCpxWebActivity,
                        MainActivity::class.java,
                        tabIntentInitializer
                    )
                }
            }
        }
        return Unit
    }
}
