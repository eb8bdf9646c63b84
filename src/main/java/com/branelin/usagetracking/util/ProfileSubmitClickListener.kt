/*
 * The edit-profile submit button. After ProfileRegionState's confirmation of the changes, the form
 * goes to ProfileUpdateFunction, which sends it through ProfileSubmitCallback (POST v1/user). The
 * gender label is sent as its code (M, F, O); the invitation code only while its field is shown.
 */
package com.branelin.usagetracking.util

import android.view.View
import com.branelin.usagetracking.EditProfileHolder
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.databinding.EditProfileBinding
import kotlin.jvm.internal.Ref

class ProfileSubmitClickListener(
    private val accountInfo: Ref.ObjectRef<UserProfile?>,
    private val holder: EditProfileHolder,
    private val binding: EditProfileBinding,
    private val regionState: ProfileRegionState,
    private val entry: String?,
    private val onExit: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = holder.activity ?: return
        regionState.confirmProfileChanges(activity, binding, accountInfo.element) {
            val gender = when (binding.genderEdit.text.toString()) {
                ProfileRegionState.genderMale -> "M"
                ProfileRegionState.genderFemale -> "F"
                ProfileRegionState.genderOther -> "O"
                else -> ""
            }
            val invitationCode = if (binding.invitationCodeLayout.visibility == View.VISIBLE) binding.invitationCodeEdit.text.toString() else ""
            ProfileUpdateFunction(9, regionState, ProfileRegionState::class.java, "updateProfile", "", 0).invoke(
                activity,
                binding.nameEdit.text.toString(),
                gender,
                RegionUtils.fixMalaysiaDate(activity, binding.birthdayText.text.toString()),
                binding.regionText.text.toString(),
                binding.phoneEdit.text.toString(),
                invitationCode,
                entry,
                onExit
            )
        }
    }
}
