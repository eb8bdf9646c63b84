/*
 * When invoked, opens EditProfileActivity with a fade; EditProfileCallback, built from requestCode
 * and argument, receives the new intent to fill in before it is started.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.content.Intent

class EditProfileLauncher(
    val activity: Activity,
    val requestCode: Int?,
    val argument: String?
) : () -> Unit {

    override fun invoke() {
        val callback = EditProfileCallback(requestCode, argument)
        val intent = Intent(activity.applicationContext, EditProfileActivity::class.java)
        callback.invoke(intent)
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
