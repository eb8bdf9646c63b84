/*
 * Shows the invitation-code field of the edit-profile form only to an account registered less
 * than seven days ago that has no inviter yet.
 */
package com.branelin.usagetracking.util

import android.view.View
import com.branelin.usagetracking.databinding.EditProfileBinding

class ProfileBindingCallback(
    private val binding: () -> EditProfileBinding?,
    private val isValidRegisLaunch: Boolean,
    private val isValidInviterCode: Boolean
) : () -> Unit {
    override fun invoke() {
        binding()?.invitationCodeLayout?.visibility =
            if (isValidRegisLaunch && !isValidInviterCode) View.VISIBLE else View.GONE
    }
}
