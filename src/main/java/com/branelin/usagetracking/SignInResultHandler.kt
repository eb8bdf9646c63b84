/*
 * Dispatches one of four unrelated callbacks chosen by id, each casting target and the argument to
 * the types that branch expects. Id 0 logs a successful sign-in with its account, reward and flag
 * fields, refreshes the account, then clears loading. Id 1 turns a numeric survey result string
 * into a dialog or a completion. Id 2 starts Clarity when it receives true, and any other id
 * formats a map entry as key=value. If the target or argument has the wrong type for the chosen
 * id, the branch fails with ClassCastException.
 */
package com.branelin.usagetracking

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.account.UserAccountStorage
import com.branelin.usagetracking.app.SharePartyApplication
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.SignInResult
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog
import com.branelin.usagetracking.widget.showInfoDialog
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import kotlin.collections.AbstractMap

class SignInResultHandler(val target: Any?, val id: Int) : Function1<Any?, Any> {

    /**
     * Every branch returns Unit except the default one, which returns the formatted entry string.
     */
    override fun invoke(obj: Any?): Any {
        when (id) {
            0 -> {
                val signInResult = obj as SignInResult
                val bundle = Bundle()
                val appLogger = target as AppLogger
                bundle.putString("entry", appLogger.entry)
                bundle.putString("user_id", signInResult.account.account)
                bundle.putString("email", signInResult.account.account)
                bundle.putBoolean("new_user", signInResult.newUser)
                bundle.putBoolean("daily_login", signInResult.dailyLogin)
                bundle.putInt("point", signInResult.points)
                bundle.putInt("coin", signInResult.coins)
                appLogger.logEvent("google_sign_in_success", bundle)
                // activity is nullable; when it is null the account refresh is skipped, but
                // loading is still turned off below.
                val activity: FragmentActivity? = appLogger.activity
                if (activity != null) {
                    UserMissionApi.loadAccountWithFlag(activity, false, LocaleSwitchHandler(activity))
                }
                appLogger.setLoading(false)
                return Unit
            }
            1 -> {
                // A non-numeric string throws NumberFormatException before any dialog is shown.
                // Code -3 shows the oops dialog and -2, -1 and 1 through 3 count as completion, so
                // a screen-out ("0") and "7" fall through to the unrecognized-code dialog.
                val parseInt = Integer.parseInt(obj as String)
                val surveyCpxWebActivity = target as SurveyCpxWebActivity
                when (parseInt) {
                    -3 -> MessageDialogs.showInfoDialog(
                        surveyCpxWebActivity,
                        R.string.message_oops,
                        DialogActionCallback(surveyCpxWebActivity, 0)
                    )
                    -2, -1, 1, 2, 3 -> surveyCpxWebActivity.onSurveyCompleted()
                    else -> MessageDialogs.showDismissDialog(
                        surveyCpxWebActivity,
                        R.string.message_unrecognized_error_code
                    )
                }
                return Unit
            }
            2 -> {
                val booleanValue = obj as Boolean
                if (booleanValue) {
                    val context: Context = target as SharePartyApplication
                    // The user id is read from the stored account and given to Clarity before
                    // initialize is called.
                    val account: UserAccount = UserAccountStorage.loadUserAccount(context)
                    val string = context.getString(R.string.clarity_key)
                    val clarityConfig = ClarityConfig(string)
                    Clarity.setCustomUserId(account.account)
                    Clarity.initialize(context.applicationContext, clarityConfig)
                }
                return Unit
            }
            else -> {
                // Comparing by identity with the map prints "(this Map)" instead of recursing into
                // toString when a map contains itself, so the entry (map, 1) gives "(this Map)=1".
                val entry = obj as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val key = entry.key
                val builder = StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value = entry.value
                return builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
        }
    }
}
