/*
 * Holds process-wide mutable profile-screen state and gates profile edits behind a confirmation
 * step before doAfterConfirm runs. With no profile, the code proceeds at once. With account status
 * code 2, it shows a dialog whose OK listener wraps doAfterConfirm. Otherwise, any difference
 * between the stored profile and the form fields shows a warning dialog, and no difference
 * proceeds at once.
 */
package com.branelin.usagetracking.util

import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.R
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showTitledDialog

object ProfileRegionState {
    /**
     * Written by RegionUtils.loadRegions and read by areRegionsLoaded; null means regions were
     * never loaded.
     */
    var regionList: Array<String>? = null

    /** The gender labels of the current locale (set by AppLocaleHelper), read by UserProfile. */
    var genderMale: String = ""
    var genderFemale: String = ""
    var genderOther: String = ""

    fun confirmProfileChanges(activity: FragmentActivity, binding: com.branelin.usagetracking.databinding.EditProfileBinding, acc: UserProfile?, doAfterConfirm: () -> Unit) {
        if (acc == null) {
            doAfterConfirm.invoke()
        } else if (acc.accountStatusCode == 2) {
            MessageDialogs.showTitledDialog(activity, R.string.app_trans_profile_dialog_account_suspended, R.string.reason_account_suspended, R.string.alert_ok, true,
                { doAfterConfirm() })
        } else {
            val english = com.branelin.usagetracking.app.i18n.AppLocaleHelper.loadSavedLocale(activity).locale.language == "en"
            val physicalAddressChanged = if (english) acc.address != binding.regionText.text.toString() else acc.address != binding.regionText.text.toString()
            // Fields are compared as exact strings with the form text. The birthday is first
            // passed through fixMalaysiaDate, so under the "MY" locale a typed "25/12/1990" equals
            // a stored "1990/12/25".
            if (acc.name != binding.nameEdit.text.toString()
                || acc.getGenderLabel() != binding.genderEdit.text.toString()
                || acc.birthday != RegionUtils.fixMalaysiaDate(activity, binding.birthdayText.text.toString())
                || acc.phone != binding.phoneEdit.text.toString()
                || physicalAddressChanged) {
                // When something changed, doAfterConfirm runs only through the
                // CallbackSubmitListener attached to this dialog.
                MessageDialogs.showTitledDialog(activity, R.string.app_trans_profile_dialog_account_suspended, R.string.profile_dialog_library_card_will_be_invalidated, R.string.alert_ok, true,
                    { doAfterConfirm() })
            } else {
                doAfterConfirm.invoke()
            }

        }
    }
}
