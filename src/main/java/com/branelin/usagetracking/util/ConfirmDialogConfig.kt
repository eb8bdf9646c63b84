/*
 * The sign-in check before an action that needs an account, given to loadAccountWithFlag. A
 * signed-in account runs the callback with (account, profile, true). Otherwise a prompt with the
 * given message and button is shown: the button opens the sign-in page (entry "index_login", and
 * the event is logged when one is given); either way the callback then gets (null, null, false).
 */
package com.branelin.usagetracking.util

import android.content.Context
import android.content.Intent
import R.ParcelJsonUtils
import com.branelin.usagetracking.LoginActivity
import com.branelin.usagetracking.LoginIntentInitializer
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showPositiveNegativeDialog

class ConfirmDialogConfig(
    private val callback: (UserAccount?, UserProfile?, Boolean) -> Unit,
    private val callbackContext: Context,
    private val event: String? = null,
    private val messageResId: Int,
    private val okResId: Int,
    private val mode: Int = 0
) : (ApiResponse, UserAccount?, UserProfile?, Any?) -> Unit {

    override fun invoke(response: ApiResponse, account: UserAccount?, profile: UserProfile?, followUp: Any?) {
        if (response.isSuccess() && account != null) {
            callback(account, profile, true)
            return
        }
        val context = callbackContext
        MessageDialogs.showPositiveNegativeDialog(
            context, null, context.getString(messageResId), context.getString(okResId),
            context.getString(R.string.sign_up_email_confirm_cancel), true,
            {
                event?.let { ParcelJsonUtils.logAnalyticsEvent(it, null) }
                val intent = Intent(context, LoginActivity::class.java)
                LoginIntentInitializer(0).invoke(intent)
                context.startActivity(intent)
                callback(null, null, false)
            },
            { callback(null, null, false) },
            { callback(null, null, false) }
        )
    }
}
