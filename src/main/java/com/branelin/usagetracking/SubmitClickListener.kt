/*
 * ForgetPassword3's submit button: with the link's hash and two matching passwords of at least 8
 * characters it sends POST v1/reset_password, and ResponseErrorHandler shows the outcome. Each field is
 * checked by its own watcher, as while typing, so a failing field shows its message and nothing is sent.
 */
package com.branelin.usagetracking

import android.text.TextWatcher
import android.view.View
import app.net.NetRequest
import com.branelin.usagetracking.app.net.ApiCallback2

class SubmitClickListener(
    private val activity: ForgetPassword3Activity,
    private val password1Check: TextWatcher,
    private val password2Check: TextWatcher
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val b = activity.binding
        password1Check.onTextChanged(b.password1.text, 0, 0, 0)
        password2Check.onTextChanged(b.password2.text, 0, 0, 0)
        if (b.password1Layout.error != null || b.password2Layout.error != null) return
        val password = b.password1.text.toString()
        val hash = activity.resetHash ?: return
        activity.freezeWindow(true)
        val request = NetRequest.post("v1/reset_password")
        request.addParam("hash", hash)
        request.addParam("password", password)
        request.addParam("password2", b.password2.text.toString())
        request.execute(ApiCallback2 { result ->
            activity.freezeWindow(false)
            ResponseErrorHandler(activity).invoke(result as com.branelin.usagetracking.app.net.ApiResponse)
        })
    }
}
