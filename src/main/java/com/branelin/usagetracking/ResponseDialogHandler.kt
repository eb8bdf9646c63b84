/*
 * Handles an account-and-profile API reply for HomeFragment by showing one of two dialogs. Any
 * failure shows an info dialog filled with the response's format arguments. Success shows a custom
 * dialog built from the profile's points and the account.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.databinding.HomeFragmentBinding
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showCustomDialog
import com.branelin.usagetracking.widget.showFormattedInfoDialog

class ResponseDialogHandler(private val fragment: HomeFragment, private val binding: HomeFragmentBinding) :
    (ApiResponse, UserAccount?, UserProfile?) -> Unit {

    override fun invoke(response: ApiResponse, account: UserAccount?, profile: UserProfile?) {
        val isSuccess = response.isSuccess()

        // A failed response, a missing account or profile, or a fragment already detached from its
        // activity all take the same info-dialog path and return early.
        if (!isSuccess || account == null || profile == null || fragment.activity == null) {
            MessageDialogs.showFormattedInfoDialog(
                fragment.context, 
                R.string.points_load_failed, 
                OnDismissListener(binding), 
                response.formatArgs()
            )
            return
        }

        val points = profile.points
        val onSubmit = OnShowListener(binding)
        val factory = DialogViewCreator(fragment, points, account)
        val titleRes = R.string.dialog_title_my_points
        val subscribeToBack = true

        MessageDialogs.showCustomDialog(fragment.context, titleRes, subscribeToBack, factory, onSubmit)
    }
}
