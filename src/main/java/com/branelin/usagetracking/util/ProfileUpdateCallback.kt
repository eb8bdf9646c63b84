/*
 * Fills the edit-profile screen from a profile fetch. When the call succeeds with both an account
 * and a profile, the profile is stored in resultRef for the caller and written into the view
 * binding; otherwise an update error is shown on the UI thread. Before filling fields it works out
 * two flags: whether the registration launch time is within seven days, and whether an inviter
 * code exists. It passes both to FeatureFlags.applyFlags through ProfileBindingCallback. The
 * binding is read through the binding lambda, so no field is written when it returns null.
 */
package com.branelin.usagetracking.util

import android.widget.TextView
import com.branelin.usagetracking.EditProfileActivity
import com.branelin.usagetracking.EditProfileHolder
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.databinding.EditProfileBinding
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showDismissDialog
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class ProfileUpdateCallback(
    private val holder: EditProfileHolder,
    private val resultRef: Ref.ObjectRef<UserProfile?>,
    private val binding: () -> EditProfileBinding?
) : (ApiResponse, UserAccount?, UserProfile?) -> Unit {
    override fun invoke(
        response: ApiResponse,
        account: UserAccount?,
        profile: UserProfile?
    ) {
        val activity = holder.activity

        when {
            // Both account and profile must be non-null; a successful response with either one
            // missing is handled as an error.
            response.isSuccess() && account != null && profile != null -> {
                resultRef.element = profile
                // Unlike the error branch, this is not posted to the UI thread, so it runs on
                // whatever thread invokes the callback.
                setProfileScreen(activity, profile)
            }
            else -> {
                activity?.runOnUiThread { showUpdateError(holder, response) }
            }
        }
    }

    private fun setProfileScreen(activity: EditProfileActivity?, profile: UserProfile) {
        // A missing activity, or one without resources, leaves the screen untouched and the flags
        // unapplied.
        if (activity == null || activity.resources == null) return

        // The registration launch counts as valid for seven days
        val isValidRegisLaunch = profile.launchTime.let { launchTime ->
            if (launchTime.isNotEmpty()) {
                try {
                    val regisLaunchTime = DateFormats.parseFormat().parse(launchTime)?.let { date ->
                        val launchTimeInMillis = date.time
                        val sevenDaysInMillis = TimeUnit.DAYS.toMillis(7)
                        val endTime = launchTimeInMillis + sevenDaysInMillis
                        // Example: a launch time parsed as noon on day 0 stays valid until noon on
                        // day 7 inclusive. An empty value, a null parse result or a parse
                        // exception all give false.
                        System.currentTimeMillis() <= endTime
                    } ?: false
                    regisLaunchTime
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
        }

        val isValidInviterCode = profile.inviter.let { inviterCode ->
            inviterCode.length > 0
        }

        FeatureFlags.applyFlags(
            activity,
            ProfileBindingCallback(binding, isValidRegisLaunch, isValidInviterCode)
        )

        binding()?.run {
            // Prefill profile name
            nameEdit.setText(profile.name, TextView.BufferType.EDITABLE)

            // Prefill profile gender
            genderEdit.setText(profile.getGenderLabel(), TextView.BufferType.EDITABLE)

            // Prefill profile birthday
            activity.let { appHome ->
                val currentCountryCode = AppLocaleHelper.loadSavedLocale(appHome).locale.country
                // If in Malaysia & date-format is YYYY/MM/DD, then flip it to DD/MM/YYYY
                val birthdayProfile = if (currentCountryCode == "MY") {
                    profile.birthday.let { birthday ->
                        val splitBirthday = birthday.split("/")
                        // Example in MY: "2001/05/09" splits into three parts with a 4-digit first
                        // part and a 2-digit last part, so it becomes "09/05/2001". "09/05/2001"
                        // fails the check and is shown unchanged.
                        if (splitBirthday.size == 3 && splitBirthday[2].length != 4 && splitBirthday[0].length == 4) {
                            "${splitBirthday[2]}/${splitBirthday[1]}/${splitBirthday[0]}"
                        } else {
                            birthday
                        }
                    }
                } else {
                    profile.birthday
                }
                birthdayText.text = birthdayProfile
            }

            // Prefill phone number & email
            phoneEdit.setText(profile.phone, TextView.BufferType.EDITABLE)
            emailText.text = profile.email

            // Prefill profile address
            var address = profile.address
            // Only the first matching placeholder word is removed, checked in this order. Every
            // occurrence of that word is stripped.
            if (address.contains("Loading")) {
                address = address.replace("Loading", "")
            } else if (address.contains("Error")) {
                address = address.replace("Error", "")
            } else if (address.contains("Fail")) {
                address = address.replace("Fail", "")
            } else if (address.contains("N/A")) {
                address = address.replace("N/A", "")
            }

            if (address.contains(" (")) {
                val currentLangcode = AppLocaleHelper.loadSavedLocale(activity).code
                // Strips the suffix " (code)" only for the saved locale's code; a suffix with any
                // other code stays.
                address = address.replace(" ($currentLangcode)", "")
            }
            if (address.startsWith(", ")) {
                address = address.substring(2)
            }

            // Display profile address if user's location data is valid
            var region = ""
            // The first region-list entry found inside the address wins. With no match, or when
            // the regions aren't loaded, the region text is set to an empty string.
            if (RegionUtils.areRegionsLoaded()) {
                for (item in ProfileRegionState.regionList!!) {
                    if (address.contains(item)) {
                        region = item
                        break
                    }
                }
            }
            else {
                // The dialog is shown from inside the binding block, after the other fields have
                // been filled.
                MessageDialogs.showDismissDialog(activity, R.string.cm_invalid_profile_location)
            }

            regionText.text = region
        }
    }
}
