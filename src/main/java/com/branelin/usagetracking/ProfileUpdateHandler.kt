/*
 * Updates AccountFragment's header after an account load and records whether the user counts as
 * logged in. With no account it shows placeholder strings, logs a login_entry event and opens
 * LoginActivity. With an account it shows an initial and then either the account name alone or the
 * nickname with the account below it.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import android.os.Bundle
import com.branelin.usagetracking.app.ActivityNavigator

class ProfileUpdateHandler(
    private val fragment: AccountFragment
) : Function4<ApiResponse, UserAccount?, UserProfile?, Function1<Any, Unit>, Unit> {
    override operator fun invoke(
        response: ApiResponse,
        account: UserAccount?,
        profile: UserProfile?,
        failCb: Function1<Any, Unit>
    ) {
        // A null account sets loggedIn to false, whatever the profile is.
        if (account == null) {
            fragment.binding?.let { binding ->
                binding.avatar.setText(R.string.guest_user_name)
                binding.primaryText.setText(R.string.login_prompt_primary)
                binding.nicknameText.text = ""
                binding.accountText.text = ""
            }

            // Logging and navigation happen only while the fragment is attached to an activity;
            // loggedIn is reset in either case.
            fragment.activity?.let { activity ->
                val bundle = Bundle()
                bundle.putString("entry", "tab_bar_personal")
                fragment.logEvent("login_entry", bundle)
                ActivityNavigator.navigateTo(activity, LoginActivity::class.java, IntentExtrasSetter(0))
            }

            fragment.loggedIn = false
        } else {
            fragment.binding?.let { binding ->
                val account = account.account
                // Example: account "bob" gives avatar "B", and an empty account gives "?", so the
                // index [0] is read only when a first character exists.
                binding.avatar.text = if (account.isEmpty()) {
                    "?"
                } else {
                    // Uppercased with the app's saved locale rather than the device default, so
                    // locale-specific case rules follow the app setting.
                    account[0].toString().uppercase(AppLocaleHelper.loadSavedLocale(fragment.requireContext()).locale)
                }

                // A null profile and an empty name both lead to the first layout, which shows the
                // account as the primary text.
                val nick = profile?.name ?: ""
                if (nick.isEmpty()) {
                    binding.primaryText.text = account
                    binding.nicknameText.text = ""
                    binding.accountText.text = ""
                } else {
                    binding.primaryText.text = ""
                    binding.nicknameText.text = nick
                    binding.accountText.text = account
                }
            }

            // Being logged in needs a profile for which isValid() is true; an account with no
            // profile counts as logged out.
            fragment.loggedIn = profile != null && profile.isValid()
        }
    }
}
