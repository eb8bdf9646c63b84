/*
 * Receives the UMSDK broadcasts and turns four known actions into calls on holder.listener.
 * Message strings are localised through a context wrapped in the app's saved locale. Only handled
 * actions are acknowledged back to UMSDK; a null or unknown action returns before the
 * acknowledgement.
 */
package com.branelin.usagetracking.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.i18n.loadSavedLocale
import com.branelin.usagetracking.app.i18n.wrapContextWithLocale
import com.quavatix.usagemonitor.android.UMSDK

/*
    QuavaTix SDK - EVENT NOTIFICATION
    ------------------------------------

    This BroadcastReceiver listens for the broadcasts sent by the QuavaTix SDK
    about client identifier selection, registration results and state updates.

*/
class SDKWizardMessageReceiver(private val holder: SDKWizard) : BroadcastReceiver() {
    override fun onReceive(fnContext: Context, fnIntent: Intent) {
        // Fetch the intent action and load resources in the saved locale
        val fsAction: String? = fnIntent.action

        // Resources come from a locale-wrapped context, so messages follow the saved app language.
        val wrappedContext = loadSavedLocale(fnContext).run {
            wrapContextWithLocale(fnContext, this)
        }
        val resources: Resources = wrappedContext.resources

        if (fsAction == null) return

        var message: String = ""

        when (fsAction) {
            "ACTION_SELECT_CLIENT_IDENTIFIER" -> {
                message = resources.getString(R.string.wiz_client_id_required)
                holder.listener.onMessage(message, fsAction)
            }

            "ACTION_REGISTRATION_SUCCEEDED" -> {
                // On success the email the wizard registered, when present, is also copied into
                // AppConstants.registeredAccount before the listener is notified.
                holder.registeredEmail?.let { acc ->
                    AppConstants.registeredAccount = acc
                }
                message = resources.getString(R.string.wiz_registration_succeeded)
                holder.listener.onMessage(message, fsAction)
            }

            "ACTION_UPDATE_STATE" -> {
                // State updates carry no message; the listener only gets onUpdate().
                holder.listener.onUpdate()
            }

            "ACTION_REGISTRATION_FAILED" -> {
                // A missing extra defaults to 3. If the intent has no extras at all, reason is
                // null and the else branch formats the text "null".
                val reason: Int? = fnIntent.extras?.getInt("EXTRA_REGISTRATION_FAILURE_REASON", 3)
                // Reasons 0 to 3 each map to a fixed string resource; any other value is inserted
                // into wiz_reason_unknown.
                message = when (reason) {
                    0 -> resources.getString(R.string.wiz_reason_0)
                    2 -> resources.getString(R.string.wiz_reason_2)
                    1 -> resources.getString(R.string.wiz_reason_1)
                    3 -> resources.getString(R.string.wiz_reason_3)
                    else -> resources.getString(R.string.wiz_reason_unknown, reason.toString())
                }
                holder.listener.onMessage(message, fsAction)
            }

            else -> return
        }

        // Acknowledge the handled broadcast to the SDK
        UMSDK.acknowledgeBroadcast(fnIntent)
    }
}
