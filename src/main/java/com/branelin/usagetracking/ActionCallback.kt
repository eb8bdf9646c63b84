/*
 * Implements a three-argument callback whose behaviour is picked by kind, and target is cast to a
 * different type for each kind. Kind 0 treats target as a DeviceActivity: if the response
 * validates and a user exists, it requests the installation id and passes the user and message
 * callback on to DeviceIdCallback; otherwise it unfreezes the window and shows the response
 * message. Kind 1 treats target as a PcActivity and opens a share chooser when custom is true. Any
 * other kind treats target as another callback.
 */
package com.branelin.usagetracking

import R.ParcelJsonUtils
import android.content.Intent
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.UserMissionApi

// kind selects which of the shared callbacks this instance implements
class ActionCallback(
    private val target: Any,
    private val kind: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(res: Any?, user: Any?, custom: Any?) {
        when (kind) {
            0 -> {
                val r = res as ApiResponse
                val u = user as UserAccount?
                val callback = custom as (ApiResponse) -> Unit
                // The result is combined with the null check on u below, so a valid response
                // without a user still takes the unfreeze-and-message path.
                val valid = ResponseValidator.validateResponse(r, "response", callback, "failCb")
                val self = target as DeviceActivity
                if (valid && u != null) {
                    UserMissionApi.getInstallationId(DeviceIdCallback(self, u, callback))
                } else {
                    self.freezeWindow(false)
                    self.showMessage("未登入(${r.message()})")
                }
            }
            1 -> {
                res as UserAccount?
                val profile = user as UserProfile?
                val result = custom as Boolean
                if (result) {
                    val self = target as PcActivity
                    ParcelJsonUtils.logAnalyticsEvent("${self.logPrefix}_start", null)
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    // The shared text is the share string and the activity subtitle joined by one
                    // space, so "Try" and "Title" give "Try Title".
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        String.format(
                            "%s %s",
                            self.resources.getString(R.string.pc_share_text),
                            self.subtitle
                        )
                    )
                    self.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            self.resources.getString(R.string.pc_share_chrome)
                        )
                    )
                } else {
                    val code = PcActivity.defaultCode
                }
            }
            else -> {
                val r = res as ApiResponse
                val u = user as UserAccount?
                val onUserLogin = target as (Any?, Any?, Any?) -> Unit
                // Only a logged-in user is updated first; otherwise onUserLogin runs at once with
                // the response and nulls, so it must accept a null user and profile.
                if (u != null && u.loggedIn) {
                    UserMissionApi.updateUser(u) { response, profile -> onUserLogin(response, u, profile) }
                } else {
                    onUserLogin(r, null, null)
                }
            }
        }
    }
}
