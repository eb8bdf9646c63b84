/*
 * Shows the invitation code of the signed-in user's profile with its rules. Tapping the code copies
 * it, the share button confirms and shares it, and the back arrow returns to MainActivity. Events
 * are named after the "logPrefix" extra.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.UserMissionApi

class InvitationActivity : BaseActivity() {

    var invitationCode: String = ""
    lateinit var logPrefix: String

    private val binding by lazy(LazyThreadSafetyMode.NONE, InvitationBindingFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        logPrefix = intent.getStringExtra("logPrefix")!!
        UserMissionApi.loadAccountQuiet(this) { _: Any?, _: Any?, profile: Any? ->
            invitationCode = (profile as UserProfile?)?.invitationCode ?: ""
            binding.codeText.text = invitationCode
        }
        binding.codeText.setOnClickListener(CopyInvitationCodeListener(this))
        binding.shareButton.setOnClickListener(InvitationDialogClickListener(this))
        binding.backButton.setOnClickListener(returnToMainClickListener)
    }
}
