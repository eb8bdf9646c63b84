/*
 * The sign-in page of LoginActivity (page 1). Email sign-in sends POST v1/login; EmailLoginCallback
 * stores the account, and the account is then loaded for LoginCompleteHandler, which sets the
 * locale and opens MainActivity. "Forgot password?" opens ForgetPassword1Activity. Google sign-in
 * reports to SignInResultHandler and LoginResultHandler, which use entry, activity, setLoading,
 * showMessage and logEvent.
 */
package com.branelin.usagetracking

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.net.NetRequest
import com.branelin.usagetracking.app.BaseFragment
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.databinding.FragmentSignInBinding
import com.branelin.usagetracking.util.EmailLoginCallback
import com.branelin.usagetracking.util.GoogleSignInHelper
import com.branelin.usagetracking.util.UserMissionApi
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showErrorMessage
import kotlinx.coroutines.launch

class AppLogger : BaseFragment(R.layout.fragment_sign_in) {

    var entry: String? = null

    val googleSignInHelper = GoogleSignInHelper()

    private val binding by viewBinding(SignInBindingFunction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        entry = arguments?.getString("entry")
        val b = binding!!
        b.signInButton.setOnClickListener { signIn(b) }
        b.forgotPasswordText.setOnClickListener {
            startActivity(android.content.Intent(requireContext(), ForgetPassword1Activity::class.java))
        }
        b.googleSignInButton.setOnClickListener {
            setLoading(true)
            val activity = requireActivity()
            lifecycleScope.launch {
                googleSignInHelper.signInWithGoogle(activity, SignInResultHandler(this@AppLogger, 0), LoginResultHandler(this@AppLogger, 0))
            }
        }
    }

    private fun signIn(b: FragmentSignInBinding) {
        val email = b.emailEdit.text.toString().trim()
        val password = b.passwordEdit.text.toString()
        if (email.isEmpty() || password.isEmpty()) {
            showMessage(0, getString(if (email.isEmpty()) R.string.error_email_required else R.string.error_password_required))
            return
        }
        setLoading(true)
        val request = NetRequest.post("v1/login")
        request.addParam("email", email)
        request.addParam("password", password)
        request.addParam("country", (CountryHolder.current ?: error("not init")).code)
        request.execute(EmailLoginCallback(requireContext().applicationContext, email) { response, account ->
            setLoading(false)
            val activity = activity
            if (account == null) {
                showMessage(0, response.errorMessage())
            } else if (activity != null) {
                logEvent("sign_in_success", Bundle().apply { putString("entry", entry) })
                UserMissionApi.loadAccountWithFlag(activity, false, LoginCompleteHandler(activity))
            }
        })
    }

    fun setLoading(loading: Boolean) = setFrozen(loading)

    fun showMessage(code: Int, message: String) = MessageDialogs.showErrorMessage(context, message)
}
