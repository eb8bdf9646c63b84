/*
 * Drives the final password-reset screen. onCreate wires two password watchers and two buttons,
 * and onResume resolves the reset hash from the launching intent. If no hash is found, the user is
 * sent to LoginActivity with clear-top navigation.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.ActivityNavigator
import com.branelin.usagetracking.app.BaseActivity

class ForgetPassword3Activity : BaseActivity() {

  val binding by lazy(LazyThreadSafetyMode.NONE, ForgetPassword3BindingInflater(this))

  /**
   * Null until the first onResume, and recomputed from the current intent on every resume.
   */
  var resetHash: String? = null

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    val resources = resources
    val modifyEmail = resources.getString(R.string.reset_error_password_required)
    val modifyEmail2 = resources.getString(R.string.reset_error_password_invalid)
    val modifyEmail3 = resources.getString(R.string.reset_error_password_confirm)
    val password1Watcher = Password1TextWatcher(this, modifyEmail, modifyEmail2)
    val password2Watcher = Password2TextWatcher(this, modifyEmail3)
    binding.submitButton.setOnClickListener(SubmitClickListener(this, password1Watcher, password2Watcher))
    binding.password1.addTextChangedListener(password1Watcher)
    binding.password2.addTextChangedListener(password2Watcher)
    binding.resetButton.setOnClickListener(ResetClickListener(this))
  }

  public override fun onResume() {
    super.onResume()
    val data = intent.data
    resetHash =
      if (null != data && "shareparty" == data.scheme && "reset_password" == data.host)
          data.getQueryParameter("hash")
    else intent?.getStringExtra("linkHash")
    val hash = resetHash
    // Null and empty both count as missing, and the navigation runs on every resume that finds no
    // hash.
    if (hash.isNullOrEmpty()) ActivityNavigator.navigateToClearTop(this, LoginActivity::class.java,
        LoginTabIntentBuilder())
  }
}
