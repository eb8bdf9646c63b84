/*
 * Starts Google sign-in when the sign-up button is tapped. It shows the fragment's loading state
 * first, then runs signInWithGoogle on the main dispatcher, with SignUpSuccessCallback and
 * SignUpErrorCallback wrapping the fragment for the two outcomes.
 */
package com.branelin.usagetracking

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleSignInClickListener(private val fragment: SignUpFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.setFrozen(true)
        
        val googleHelper = fragment.googleSignInHelper
        val activity = fragment.requireActivity()
        val onSuccess = SignUpSuccessCallback(fragment)
        val onError = SignUpErrorCallback(fragment)
        
        CoroutineScope(Dispatchers.Main).launch {
            googleHelper.signInWithGoogle(activity, onSuccess, onError)
        }
    }
}
