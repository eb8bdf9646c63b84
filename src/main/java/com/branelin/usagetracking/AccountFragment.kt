/*
 * The account tab: the signed-in user's header (ProfileUpdateHandler, which sends a signed-out user
 * to the login screen), and entries for the devices screen, the FAQ, the privacy policy, logout,
 * the profile (edit-profile screen after the sign-in check) and account deletion.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.databinding.FragmentAccountBinding
import com.branelin.usagetracking.util.UserMissionApi

class AccountFragment : BaseFragment(R.layout.fragment_account) {
    val binding: FragmentAccountBinding? by viewBinding(FragmentAccountBinding::bind)

    var loggedIn = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.devicesButton.setOnClickListener(ClickRouter(this, 1))
        binding.privacyButton.setOnClickListener(WebLinkClickListener(this, 0))
        binding.logoutButton.setOnClickListener(LogoutClickListener(this, 1))
        binding.profileButton.setOnClickListener(DialogOpenClickListener(this))
        binding.faqButton.setOnClickListener(viewBinding1)
        view.findViewById<View>(R.id.account_delete)?.setOnClickListener { startActivity(Intent(requireContext(), DeleteAccountActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        UserMissionApi.loadAccountWithFlag(context, true, ProfileUpdateHandler(this))
    }
}
