/*
 * Checks the sign-up form before it is sent. It stops without feedback while any of the five input
 * layouts shows an error. It then checks, in order, for an empty email, nickname, password and
 * password confirmation, then for matching passwords, then for the agreement checkbox, and shows
 * one snackbar for the first failure. Only a form that passes every check opens a confirmation
 * dialog, which is given the entered email and has SignUpSubmitAction as its positive action.
 */
package com.branelin.usagetracking

import android.view.View
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showConfirmDialog

class FormSubmitClickListener(
    private val formFragment: SignUpFragment,
    private val nameValue: String,
    private val emailValue: String,
    private val phoneValue: String,
    private val passwordValue: String,
    private val termsValue: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val password: String?
        val passwordConfirm: String?
        val companion = SignUpFragment.Companion
        // A non-null error on any of the five layouts ends the click without showing anything of
        // its own.
        val inputLayout = formFragment.binding3?.emailAddressLayout?.error
        if (inputLayout == null) {
            val inputLayout2 = formFragment.binding3?.phoneLayout?.error
            if (inputLayout2 == null) {
                val inputLayout3 = formFragment.binding3?.password1Layout?.error
                if (inputLayout3 == null) {
                    val inputLayout4 = formFragment.binding3?.password2Layout?.error
                    if (inputLayout4 == null) {
                        val inputLayout5 = formFragment.binding3?.accountIdLayout?.error
                        if (inputLayout5 == null) {
                            val text = formFragment.binding3?.emailAddress?.text
                            // A null text, as when binding3 is null, passes this check, so only a
                            // field that is present but empty stops the submit.
                            if (text != null && text.length == 0) {
                                // Each empty field maps to a snackbar code and message: email uses
                                // 1 with nameValue, nickname 3 with emailValue, password 2 with
                                // phoneValue, and confirmation 2 with passwordValue.
                                formFragment.showSnackbar(1, this.nameValue)
                                return
                            }
                            val text2 = formFragment.binding3?.phone?.text
                            if (text2 != null && text2.length == 0) {
                                formFragment.showSnackbar(3, this.emailValue)
                                return
                            }
                            val text3 = formFragment.binding3?.password1?.text
                            if (text3 != null && text3.length == 0) {
                                formFragment.showSnackbar(2, this.phoneValue)
                                return
                            }
                            val text4 = formFragment.binding3?.password2?.text
                            if (text4 != null && text4.length == 0) {
                                formFragment.showSnackbar(2, this.passwordValue)
                                return
                            }
                            password = formFragment.binding3?.password1?.text?.toString()
                            passwordConfirm = formFragment.binding3?.password2?.text?.toString()
                            // The comparison is on strings, so two nulls count as matching. For
                            // example, "abc" against "abd" shows code 2 with passwordValue, the
                            // same snackbar as an empty confirmation.
                            if (password != passwordConfirm) {
                                formFragment.showSnackbar(2, this.passwordValue)
                            } else {
                                // Only an unchecked box blocks here. If binding3 is null the check
                                // passes, and the !! below throws NullPointerException.
                                if (formFragment.binding3?.agreeTermsCheck?.isChecked == false) {
                                    formFragment.showSnackbar(6, this.termsValue)
                                } else {
                                    val context = formFragment.requireContext()
                                    val submitAction = SignUpSubmitAction(formFragment)
                                    val negativeAction = {}
                                    val dismissAction = {}
                                    val binding13 = formFragment.binding3!!
                                    MessageDialogs.showConfirmDialog(context, R.string.dialog_title_sign_up_sending_email, R.string.warning_user_agreements_resend, R.string.label_sending_email, R.string.sign_up_email_confirm_cancel, submitAction, negativeAction, dismissAction, binding13.emailAddress.text.toString())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
