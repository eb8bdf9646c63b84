package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import com.branelin.usagetracking.AccountTestSupport.clickInDialog
import com.branelin.usagetracking.AccountTestSupport.start
import com.branelin.usagetracking.AccountTestSupport.waitFor
import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.databinding.FragmentSignUpBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sign-up and reset rules, and the server's error codes landing on their fields. */
@RunWith(AppTestRunner::class)
class LoginValidationTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AccountTestSupport.fresh()

    private fun signUpForm(): FragmentSignUpBinding {
        SignUpFragment.selectedRegion = AppLocale.PHILIPPINES
        val login = start(LoginActivity::class.java)
        waitFor { login.supportFragmentManager.fragments.any { it is SignUpFragment && it.view != null } }
        return (login.supportFragmentManager.fragments.first { it is SignUpFragment } as SignUpFragment).binding3!!
    }

    private fun submit(b: FragmentSignUpBinding, email: String, code: String = "") {
        b.emailAddress.setText(email)
        b.phone.setText("")
        b.phone.setText("+63917" + (1000000..9999999).random())
        b.password1.setText("secret123")
        b.password2.setText("secret123")
        b.accountId.setText(code)
        b.agreeTermsCheck.isChecked = true
        b.nextButton.performClick()
        clickInDialog(app.getString(R.string.label_sending_email))
    }

    @Test
    fun invitationCodeMustBeFourLettersAndSevenDigits() {
        val b = signUpForm()
        b.accountId.setText("SHPA12")
        assertEquals(app.getString(R.string.resource_account_id), b.accountIdLayout.error)
        b.accountId.setText("SHPA0000001")
        assertNull(b.accountIdLayout.error)
    }

    @Test
    fun nextNeedsEveryFieldAndTheTerms() {
        val b = signUpForm()
        b.emailAddress.setText("a@b.example")
        b.phone.setText("+639170001111")
        b.password1.setText("secret123")
        b.password2.setText("secret123")
        assertFalse(b.nextButton.isEnabled)
        b.agreeTermsCheck.isChecked = true
        assertTrue(b.nextButton.isEnabled)
        b.phone.setText("")
        assertFalse(b.nextButton.isEnabled)
    }

    @Test
    fun takenEmailMarksTheEmailField() {
        val b = signUpForm()
        submit(b, "demo@shareparty.example")
        waitFor { b.emailAddressLayout.error != null }
    }

    @Test
    fun unknownInvitationCodeMarksTheCodeField() {
        val b = signUpForm()
        submit(b, "invited@shareparty.example", "ZZZZ9999999")
        waitFor { b.accountIdLayout.error != null }
    }

    @Test
    fun resetWithoutHashGoesToLoginAndMismatchIsMarked() {
        val step3 = start(ForgetPassword3Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("shareparty://reset_password?hash=abc")).setClass(app, ForgetPassword3Activity::class.java))
        step3.binding.password1.setText("newsecret9")
        step3.binding.password2.setText("other")
        assertEquals(app.getString(R.string.reset_error_password_confirm), step3.binding.password2Layout.error)
        val none = start(ForgetPassword3Activity::class.java)
        assertEquals(LoginActivity::class.java.name, shadowOf(none).nextStartedActivity.component!!.className)
    }
}
