/*
 * Shows the user's invitation code (extra "invitationCode") with its rules. Tapping the code copies
 * it, the share button confirms and shares it, and the back arrow returns to MainActivity. Events
 * are named after the "logPrefix" extra.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.BaseActivity

class InvitationActivity : BaseActivity() {

    var invitationCode: String = ""
    lateinit var logPrefix: String

    private val binding by lazy(LazyThreadSafetyMode.NONE, InvitationBindingFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        invitationCode = intent.getStringExtra("invitationCode") ?: ""
        logPrefix = intent.getStringExtra("logPrefix")!!
        binding.codeText.text = invitationCode
        binding.codeText.setOnClickListener(CopyInvitationCodeListener(this))
        binding.shareButton.setOnClickListener(InvitationDialogClickListener(this))
        binding.backButton.setOnClickListener(returnToMainClickListener)
    }
}
