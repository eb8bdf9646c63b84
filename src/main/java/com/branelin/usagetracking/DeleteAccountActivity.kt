/*
 * The delete-account screen: its notes and a delete button. The button loads the account, and
 * DeleteAccountHandler sends POST v1/delete_user; DeleteAccountCallback shows the outcome. The back
 * arrow closes the screen.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.BaseActivity
import com.branelin.usagetracking.util.UserMissionApi

class DeleteAccountActivity : BaseActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE, DeleteAccountBindingInflater(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnReturn.setOnClickListener(NavigationClickListener(this, 2))
        binding.btnDeleteAccount.setOnClickListener {
            UserMissionApi.loadAccount(this, DeleteAccountHandler(this))
        }
    }
}
