/*
 * Prefills the email field from the ForgetPassword2ActivityKeyEmail extra and wires the send and
 * close buttons.
 */
package com.branelin.usagetracking

import android.os.Bundle
import com.branelin.usagetracking.app.BaseActivity

class ForgetPassword2Activity : BaseActivity() {

  val binding by lazy(LazyThreadSafetyMode.NONE, ForgetPassword2BindingProvider(this))

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    val email = intent.getStringExtra("ForgetPassword2ActivityKeyEmail")
    // Without that extra, the field keeps the text from the layout.
    if (null != email) binding.emailInput.setText(email)
    binding.sendButton.setOnClickListener(SendResetClickListener(this))
    binding.closeButton.setOnClickListener(CancelClickListener(this))
  }
}
