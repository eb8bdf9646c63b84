/*
 * Three buttons selected by kind. Kind 0 is ForgetPassword1's send button: it sends POST
 * v1/forget_password for the entered email and, when the mail is sent, opens ForgetPassword2 with
 * that email; a failure shows the server's message under the field. Any other kind is
 * LoginActivity's back button, handled like the back key. Kind 2 is AccountMeterProjectActivity's
 * login button: it goes on to the account meter's service list, where each service is logged in to.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.view.View
import app.net.NetRequest
import com.branelin.usagetracking.app.AccountMeterProjectActivity
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiCallback2
import com.branelin.usagetracking.app.net.ApiResponse

class LoginClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 2) {
            val activity = target as AccountMeterProjectActivity
            activity.startActivity(Intent(activity, com.quavatix.accountmeter.demo.ui.MainActivity::class.java))
            activity.finish()
            return
        }
        if (kind == 0) {
            val activity = target as ForgetPassword1Activity
            val email = activity.binding.emailAddress.text.toString().trim()
            if (email.isEmpty() || activity.binding.emailField.error != null) return
            activity.freezeWindow(true)
            val request = NetRequest.post("v1/forget_password")
            request.addParam("email", email)
            request.addParam("country", (CountryHolder.current ?: error("not init")).code)
            request.execute(ApiCallback2 { result ->
                val response = result as ApiResponse
                activity.freezeWindow(false)
                if (response.isSuccess()) {
                    ActivityNavigator.navigateTo(activity, ForgetPassword2Activity::class.java) {
                        putExtra("ForgetPassword2ActivityKeyEmail", email)
                    }
                } else {
                    showFieldError(activity.binding.emailField, response.errorMessage())
                }
            })
        } else {
            (target as LoginActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
