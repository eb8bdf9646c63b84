/*
 * Sets up the first password-recovery screen. onCreate inflates the binding on first access, then
 * wires the click listeners and an email text watcher.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.BaseActivity

class ForgetPassword1Activity : BaseActivity() {

  /**
   * LazyThreadSafetyMode.NONE skips locking, so binding must only be read on the main thread.
   */
  val binding by lazy(LazyThreadSafetyMode.NONE, ForgetPassword1ViewInflater(this))

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    val resources = resources
    // Both strings are resolved once here and passed, together with this activity, to
    // EmailTextWatcher.
    val modifyEmail = resources.getString(R.string.reset_error_email_required)
    val modifyEmail2 = resources.getString(R.string.reset_error_email_invalid)
    binding.logoutButton.setOnClickListener(LogoutClickListener(this, 0))
    binding.cancelButton.setOnClickListener(CancelClickListener(this))
    binding.emailAddress.addTextChangedListener(EmailTextWatcher(this, modifyEmail, modifyEmail2))
    binding.loginButton.setOnClickListener(LoginClickListener(this, 0))
  }
}
