/*
 * ForgetPassword2's send button: it asks POST v1/forget_password to mail the reset link again to
 * the shown address, then confirms it or shows the server's message.
 */
package com.branelin.usagetracking

import android.view.View
import app.net.NetRequest
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiCallback2
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog

class SendResetClickListener(private val activity: ForgetPassword2Activity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.freezeWindow(true)
        val request = NetRequest.post("v1/forget_password")
        request.addParam("email", activity.binding.emailInput.text.toString())
        request.addParam("country", (CountryHolder.current ?: error("not init")).code)
        request.execute(ApiCallback2 { result ->
            val response = result as ApiResponse
            activity.freezeWindow(false)
            if (response.isSuccess()) {
                MessageDialogs.showDismissDialog(activity, R.string.reset_mail_resent)
            } else {
                activity.showError(response.errorMessage())
            }
        })
    }
}
