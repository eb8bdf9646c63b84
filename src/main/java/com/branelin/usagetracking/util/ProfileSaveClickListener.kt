/*
 * The edit-profile close button and the back key: both leave the screen through its exit
 * callback without sending the form.
 */
package com.branelin.usagetracking.util

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.branelin.usagetracking.EditProfileHolder
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.databinding.EditProfileBinding
import kotlin.jvm.internal.Ref

class ProfileSaveClickListener(
    private val holder: EditProfileHolder,
    private val regionState: ProfileRegionState,
    private val binding: EditProfileBinding,
    private val accountInfo: Ref.ObjectRef<UserProfile?>,
    private val onExit: () -> Unit
) : View.OnClickListener, (OnBackPressedCallback) -> Unit {
    override fun onClick(view: View?) = onExit()

    override fun invoke(callback: OnBackPressedCallback) = onExit()
}
