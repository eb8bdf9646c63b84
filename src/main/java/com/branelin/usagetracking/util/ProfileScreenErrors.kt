/*
 * Error paths of the edit-profile screen: a failed profile load shows the message and closes the
 * screen; a failed save (ProfileErrorCallback, run on the UI thread) shows the message only.
 */
package com.branelin.usagetracking.util

import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.EditProfileHolder
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorDialog
import com.branelin.usagetracking.widget.showErrorMessage

fun showUpdateError(holder: EditProfileHolder, response: ApiResponse) {
    val activity = holder.activity ?: return
    MessageDialogs.showErrorDialog(activity, response.errorMessage()) { ActivityNavigator.finishActivity(activity) }
}

class ProfileErrorCallback(private val activity: FragmentActivity, private val response: ApiResponse) : Runnable {
    override fun run() = MessageDialogs.showErrorMessage(activity, response.errorMessage())
}
