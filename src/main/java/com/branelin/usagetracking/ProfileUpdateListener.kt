/*
 * Refreshes the points text on ProfileFragment when a profile arrives, formatting profile.points
 * through DateFormatProvider.formatPoints.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.ProfileCallback
import format.DateFormatProvider

internal class ProfileUpdateListener(
    private val fragment: ProfileFragment
) : ProfileCallback {
    override fun showProfile(user: UserAccount, profile: UserProfile) {
        // A null binding makes the update a no-op.
        fragment.binding?.let { binding ->
            binding.pointsText.text = DateFormatProvider.formatPoints(
                profile.points
            )
        }
    }
}
