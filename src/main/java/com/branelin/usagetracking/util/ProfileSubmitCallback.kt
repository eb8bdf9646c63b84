/*
 * Handles the account check that comes before a profile save. With a valid account it posts the
 * edited fields to v1/user and passes the outcome to ProfileSaveCallback. That callback also
 * carries the phone, the completion callback, the message and the failure callback given here.
 * Without an account it unfreezes a BaseActivity and shows the error on the UI thread.
 */
package com.branelin.usagetracking.util

import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.app.net.ApiCallback2
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import app.net.NetRequest

class ProfileSubmitCallback(
    val name: String,
    val genderCode: String,
    val birthday: String,
    val address: String,
    val phone: String,
    val invitationCode: String,
    val activity: FragmentActivity,
    val callback: () -> Unit,
    val message: String?
) : (ApiResponse, UserAccount?, (Any?) -> Unit) -> Unit {
    override fun invoke(
        response: ApiResponse,
        account: UserAccount?,
        failCb: (Any?) -> Unit
    ) {

        // account must be non-null even when the response succeeds; otherwise the error branch
        // runs.
        if (response.isSuccess() && account != null) {
            val saveCallback = ProfileSaveCallback(
                account,
                activity,
                phone,
                callback,
                failCb,
                message
            )

            // Send only the profile fields that were filled in
            val request = NetRequest.post("v1/user")
            request.addParam("email", account.account)
            request.addParam("token", account.token)
            request.addParam("login_time", account.timestamp.toString())
            request.addParam("country", (CountryHolder.current ?: error("not init")).code)
            // Empty strings are never sent, so this request cannot set a field to empty; it only
            // sends the values that were filled in.
            if (name.isNotEmpty()) {
                request.addParam("name", name)
            }
            if (genderCode.isNotEmpty()) {
                request.addParam("sex", genderCode)
            }
            if (birthday.isNotEmpty()) {
                request.addParam("birthday", birthday)
            }
            if (address.isNotEmpty()) {
                request.addParam("address", address)
            }
            if (phone.isNotEmpty()) {
                request.addParam("phone", phone)
            }
            if (invitationCode.isNotEmpty()) {
                request.addParam("invitation_code", invitationCode)
            }
            request.execute(ApiCallback2(saveCallback))
        } else {
            // freezeWindow exists only on BaseActivity, so other FragmentActivity subclasses just
            // get the error.
            if (activity is BaseActivity) {
                activity.freezeWindow(false)
            }

            activity.runOnUiThread(ProfileErrorCallback(activity, response))
        }
    }
}
