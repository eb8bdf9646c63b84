package com.branelin.usagetracking

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.account.UserAccountStorage
import com.branelin.usagetracking.AccountTestSupport.base
import com.branelin.usagetracking.AccountTestSupport.clickInDialog
import com.branelin.usagetracking.AccountTestSupport.lastMail
import com.branelin.usagetracking.AccountTestSupport.nextStarted
import com.branelin.usagetracking.AccountTestSupport.start
import com.branelin.usagetracking.AccountTestSupport.waitFor
import com.branelin.usagetracking.app.i18n.AppLocale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import com.branelin.usagetracking.util.UserMissionApi
import java.net.URL

/** The account jobs, each started where the app starts it, against the replacement server. */
@RunWith(AppTestRunner::class)
class AccountScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AccountTestSupport.fresh()

    /** Opens the login screen (as intent starts it) on the tab the user picks: 0 sign-up, 1 sign-in. */
    private fun page(tab: Int, intent: Intent = Intent(app, LoginActivity::class.java).putExtra("LoginActivityExtraPendingActionToTab", tab)): androidx.fragment.app.Fragment {
        val login = start(LoginActivity::class.java, intent)
        login.binding.d.getTabAt(tab)!!.select()
        waitFor { login.supportFragmentManager.fragments.any { it.view != null && (it is SignUpFragment) == (tab == 0) } }
        return login.supportFragmentManager.fragments.first { (it is SignUpFragment) == (tab == 0) }
    }

    /** Signs in on the sign-in page; returns once MainActivity is opened. */
    private fun signIn(email: String, password: String, intent: Intent = Intent(app, LoginActivity::class.java).putExtra("LoginActivityExtraPendingActionToTab", 1)) {
        val b = SignInBindingFunction(page(1, intent).requireView())
        b.emailEdit.setText(email)
        b.passwordEdit.setText(password)
        b.signInButton.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    private fun accountTab(): AccountFragment {
        val main = start(MainActivity::class.java)
        return AccountFragment().also { main.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }

    private fun newMember(email: String) {
        URL("${base}v1/signup?email=$email&password=secret123&country=en_PH").openConnection().apply { doOutput = true; getOutputStream().close() }.getInputStream().close()
    }

    @Test
    fun signUpLandsOnMainLoggedIn() {
        SignUpFragment.selectedRegion = AppLocale.PHILIPPINES
        accountTab().binding!!.profileButton.performClick()
        clickInDialog(app.getString(R.string.login_prompt_ok))
        val b = (page(0, nextStarted()) as SignUpFragment).binding3!!
        b.emailAddress.setText("new.member@shareparty.example")
        b.phone.setText("+639171112222")
        b.password1.setText("secret123")
        b.password2.setText("secret123")
        b.agreeTermsCheck.isChecked = true
        assertTrue(b.nextButton.isEnabled)
        b.nextButton.performClick()
        clickInDialog(app.getString(R.string.label_sending_email))
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(UserAccountStorage.loadUserAccount(app).loggedIn)
    }

    @Test
    fun signOutAndInAgain() {
        signIn("demo@shareparty.example", "demo1234")
        val first = UserAccountStorage.loadUserAccount(app)
        accountTab().binding!!.logoutButton.performClick()
        assertFalse(UserAccountStorage.loadUserAccount(app).loggedIn)
        val back = nextStarted()
        assertEquals(LoginActivity::class.java.name, back.component!!.className)
        signIn("demo@shareparty.example", "demo1234", back)
        assertTrue(UserAccountStorage.loadUserAccount(app).token != first.token)
    }

    @Test
    fun passwordResetThroughThreeSteps() {
        newMember("reset.me@shareparty.example")
        SignInBindingFunction(page(1).requireView()).forgotPasswordText.performClick()
        val step1 = start(ForgetPassword1Activity::class.java, nextStarted())
        step1.binding.emailAddress.setText("reset.me@shareparty.example")
        step1.binding.loginButton.performClick()
        val step2 = nextStarted()
        assertEquals(ForgetPassword2Activity::class.java.name, step2.component!!.className)
        assertEquals("reset.me@shareparty.example", step2.getStringExtra("ForgetPassword2ActivityKeyEmail"))
        val link = lastMail("reset.me@shareparty.example").getString("link")
        // The mailed link, tapped, opens the screen the manifest gives its scheme.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(ForgetPassword3Activity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val step3 = start(ForgetPassword3Activity::class.java, view)
        step3.binding.submitButton.performClick()
        assertEquals(app.getString(R.string.reset_error_password_required), step3.binding.password1Layout.error)
        step3.binding.password1.setText("newsecret9")
        step3.binding.password2.setText("newsecret9")
        step3.binding.submitButton.performClick()
        clickInDialog(app.getString(R.string.reenter_text))
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        signIn("reset.me@shareparty.example", "newsecret9")
    }

    @Test
    fun editProfileIsSaved() {
        signIn("demo@shareparty.example", "demo1234")
        accountTab().binding!!.profileButton.performClick()
        val edit = start(EditProfileActivity::class.java, nextStarted())
        val b = edit.binding.value
        waitFor { b.nameEdit.text.toString() == "Demo User" }
        b.nameEdit.setText("Demo Renamed")
        b.submitButton.performClick()
        clickInDialog(app.getString(R.string.alert_ok))
        clickInDialog(app.getString(R.string.dialog_action_ok))
        val account = UserAccountStorage.loadUserAccount(app)
        val profile = JSONObject(URL("${base}v1/user?email=${account.account}&token=${account.token}&login_time=${account.timestamp}&country=en_PH").readText())
        assertEquals("Demo Renamed", profile.getJSONObject("data").getString("name"))
    }

    @Test
    fun listAndRegisterThisDevice() {
        signIn("demo@shareparty.example", "demo1234")
        accountTab().binding!!.devicesButton.performClick()
        val devices = start(DeviceActivity::class.java, nextStarted())
        waitFor { devices.binding.registerStatusText.text.startsWith("未註冊") }
        assertEquals(2, devices.binding.deviceList.adapter!!.itemCount)
        devices.binding.registerButton.performClick()
        waitFor { devices.binding.registerStatusText.text.startsWith("已註冊") }
    }

    @Test
    fun aRefusedDeviceRegistrationLiftsTheOverlayAndShowsTheServersReason() {
        newMember("holder@shareparty.example")
        var id: String? = null
        UserMissionApi.getInstallationId { id = it }
        waitFor { id != null }
        // Another account holds this device.
        val s = JSONObject(URL("${base}v1/login?email=holder@shareparty.example&password=secret123").readText()).getJSONObject("data")
        URL("${base}v1/device?email=holder@shareparty.example&token=${s.getString("token")}&login_time=${s.getLong("login_timestamp")}&country=en_PH&device_id=$id").readText()
        signIn("demo@shareparty.example", "demo1234")
        accountTab().binding!!.devicesButton.performClick()
        val devices = start(DeviceActivity::class.java, nextStarted())
        waitFor { devices.binding.registerStatusText.text.startsWith("未註冊") }
        devices.binding.registerButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "device is registered to another account" }
        assertFalse(devices.isWindowFrozen())
    }

    @Test
    fun copyInvitationCode() {
        signIn("demo@shareparty.example", "demo1234")
        InvitationLauncher.open(start(MainActivity::class.java), "index_invite_friend")
        val invitation = start(InvitationActivity::class.java, nextStarted())
        waitFor { invitation.invitationCode == "DEMO0000001" }
        invitation.findViewById<android.view.View>(R.id.text_body3)!!.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("DEMO0000001", clip.getItemAt(0).text.toString())
    }

    @Test
    fun deleteAccount() {
        newMember("leaving@shareparty.example")
        signIn("leaving@shareparty.example", "secret123")
        start(DeleteAccountActivity::class.java).binding.btnDeleteAccount.performClick()
        clickInDialog(app.getString(R.string.dialog_action_ok))
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(UserAccountStorage.loadUserAccount(app).loggedIn)
        assertTrue(URL("${base}v1/login?email=leaving@shareparty.example&password=secret123").readText().contains("10120"))
    }
}
