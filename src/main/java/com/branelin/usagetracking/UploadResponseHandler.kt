/*
 * Updates the home screen once an account load result arrives. On success with both an account and
 * a profile, it shows the user info and launches UserProfileLoader on the fragment's scope. It
 * then sets up the PC entry when the profile's FM license is completed, or hides it otherwise. Any
 * other result shows the login prompt with zero points and can report the error. Every path ends
 * by hiding the loading view. Each view change goes through the binding, which may be null, so that
 * change is skipped once the fragment's binding is gone.
 */
package com.branelin.usagetracking

import android.content.Context
import com.branelin.usagetracking.app.ApiServiceFactory
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.ActivityRefHolder
import com.branelin.usagetracking.util.FeatureFlags
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage
import kotlinx.coroutines.launch

class UploadResponseHandler(
    private val passportFragment: HomeFragment,
    private val context: Context
) : (ApiResponse, UserAccount?, UserProfile?) -> Unit {

    override fun invoke(response: ApiResponse, account: UserAccount?, profile: UserProfile?) {
        // A missing account or profile takes the logged-out branch even when the response
        // succeeded.
        if (response.isSuccess() && account != null && profile != null) {
            val licenseCompleted = profile.isFmLicenseCompleted()
            val binding = this.passportFragment.binding
            if (binding != null) {
                // Visibility values are the View constants: 0 is visible, 4 is invisible but keeps
                // its space, and 8 is gone.
                binding.loginPromptLayout.setVisibility(4)
                binding.userInfoLayout.setVisibility(0)
                binding.pointsText.setVisibility(0)
            }
            this.passportFragment.bindUserInfo(account, profile)
            val service = ApiServiceFactory.createService(this.context, account)
            val loader = UserProfileLoader(profile, service, this.passportFragment, null)
            val scope = this.passportFragment.scope
            // The profile refresh runs asynchronously, and the rest of this method does not wait
            // for it.
            scope.launch(block = loader)
            if (licenseCompleted) {
                val activityRef = ActivityRefHolder.activityRef
                val flagCallback = HomeFragmentAction(this.passportFragment, 0)
                // HomeFragmentAction is passed as the callback for the android_app_pc_enabled
                // feature flag.
                FeatureFlags.observe(this.context, "android_app_pc_enabled", flagCallback)
                val pointsBinding = this.passportFragment.binding
                if (pointsBinding != null) {
                    pointsBinding.pointsText.setVisibility(0)
                }
                val cachedState = this.passportFragment.cachedState
                // A cachedState of 0, 1 or 3 puts a trailing drawable on the PC status text; any
                // other value clears it.
                if (cachedState == 0 || cachedState == 1 || cachedState == 3) {
                    val statusBinding = this.passportFragment.binding
                    if (statusBinding != null) {
                        statusBinding.pcStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pc_status, 0)
                    }
                } else {
                    val statusBinding = this.passportFragment.binding
                    if (statusBinding != null) {
                        statusBinding.pcStatusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            } else {
                val sectionBinding = this.passportFragment.binding
                if (sectionBinding != null) {
                    sectionBinding.pcSection.setVisibility(8)
                }
                val entryBinding = this.passportFragment.binding
                if (entryBinding != null) {
                    entryBinding.pcEntryLayout.setVisibility(8)
                }
            }
        } else {
            val binding = this.passportFragment.binding
            if (binding != null) {
                binding.loginPromptLayout.setVisibility(0)
                binding.primaryNameView.setText(R.string.guest_user_name)
                binding.userInfoLayout.setVisibility(4)
                binding.pcEntryLayout.setVisibility(8)
                val pointsText = binding.pointsText
                pointsText.setVisibility(0)
                pointsText.setText("0")
            }
            // Code -5 gets no dialog, and neither does a successful response that only lacked an
            // account or a profile.
            if (!response.isSuccess() && response.code() != -5) {
                MessageDialogs.showErrorMessage(this.context, response.message())
            }
        }
        val binding = this.passportFragment.binding
        if (binding != null) {
            binding.loadingView.setVisibility(4)
        }
    }
}
