/*
 * Handles the answer to POST v1/user. A success drops the cached profile, so the next load reads
 * the saved one, and confirms it; closing that dialog runs the screen's exit callback. A failure
 * shows the server's message.
 */
package com.branelin.usagetracking.util

import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showInfoDialog

class ProfileSaveCallback(
    private val account: UserAccount,
    private val activity: FragmentActivity,
    private val phone: String,
    private val callback: () -> Unit,
    private val failCb: (Any?) -> Unit,
    private val message: String?
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val response = result as ApiResponse
        if (activity is BaseActivity) {
            activity.freezeWindow(false)
        }
        if (response.isSuccess()) {
            AppSession.cachedProfile = null
            MessageDialogs.showInfoDialog(activity, R.string.profile_saved, callback)
        } else {
            activity.runOnUiThread(ProfileErrorCallback(activity, response))
        }
    }
}
