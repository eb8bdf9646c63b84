package com.branelin.usagetracking

import android.app.AlarmManager
import android.app.AppOpsManager
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.UserAccountStorage
import com.branelin.usagetracking.app.AccountMeterProjectActivity
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.repo.PreferenceReader
import com.branelin.usagetracking.data.repo.UsageRepository
import com.branelin.usagetracking.data.repo.launchTermsAgreedSync
import com.branelin.usagetracking.util.SDKWizard
import kotlinx.coroutines.runBlocking
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.core.SupportProviderRegistry
import com.quavatix.usagemonitor.android.accessibility.accessibilityprocess.AccessibilityServiceImpl
import com.quavatix.usagemonitor.android.accessibility.mainprocess.ProxyAccessibilityService
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ReplacementServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(AppTestRunner::class)
class OnboardingTest {
    companion object {
        private val server = ReplacementServer.start(0)
        private val root = "http://localhost:${server.address.port}"

        @BeforeClass @JvmStatic fun settings() {
            System.setProperty("shareparty.api.url", "$root/app/")
            System.setProperty("shareparty.config.url", "$root/config")
            System.setProperty("usagemonitor.server.url", "$root/um/")
            System.setProperty("accountmeter.server.url", "$root/am/")
            // Remote Config turns the swipe-away warning screen on.
            val c = URL("$root/config").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.outputStream.use { it.write("android_app_boomerang_feature=true".toByteArray()) }
            c.inputStream.use { it.readBytes() }
        }

        @AfterClass @JvmStatic fun stop() = server.stop(0)
    }

    private val app = RuntimeEnvironment.getApplication()

    /** Logs the seeded user in on the server and keeps the account as the login screen does. */
    private fun logIn() {
        val c = URL("$root/app/v1/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("email=demo@shareparty.example&password=demo1234&country=en_PH".toByteArray()) }
        val data = JSONObject(c.inputStream.use { it.readBytes().decodeToString() }).getJSONObject("data")
        UserAccountStorage.saveUserAccount(app, UserAccount(data.getLong("login_timestamp"), data.getString("email"), data.getString("token"), "", "email"))
    }

    private fun next(): Intent {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        error("no activity started")
    }

    private fun <T : Activity> open(intent: Intent, cls: Class<T>): T {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id)!!.performClick()

    @Test fun aLoggedInUserGoesThroughTheOnboardingToMainWithTheSdkRegistered() {
        logIn()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(app).grantPermissions(*UMSDK.getAndroidPermissionsForMonitoring().toTypedArray())
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)

        val start0 = Robolectric.buildActivity(Start0Activity::class.java).setup().get()
        click(start0, R.id.btnSignUp)
        val start1 = open(next(), Start1Activity::class.java)
        click(start1, R.id.btn_primary)
        val start2 = open(next(), Start2Activity::class.java)
        assertTrue(UMSDK.isSDKActivated() && UMSDK.isUserRegistered())

        click(start2, R.id.btn_primary)
        // The user turns the accessibility service on in the system settings.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(app, AccessibilityServiceImpl::class.java).flattenToString())
        ProxyAccessibilityService.serviceConnected = true
        val start3 = open(next(), Start3Activity::class.java)
        assertEquals(View.VISIBLE, start3.binding.readyGroup.visibility)
        click(start3, R.id.btn_primary)
        val start4 = open(next(), Start4Activity::class.java)
        // ... and usage access.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        click(start4, R.id.btn_primary)
        val start5 = open(next(), Start5Activity::class.java)
        click(start5, R.id.btn_secondary)
        assertEquals(MainActivity::class.java.name, next().component!!.className)
    }

    @Test fun termsTheSdkHoldsAgreedAreRecordedForTheAccountAndReadBack() {
        val repo = UsageRepository.getInstance(app)
        val answers = ArrayList<Boolean>()
        // The repository has no agreement for the account yet, but the SDK's terms stand agreed.
        assertTrue(UMSDK.areTermsAgreed())
        TermsAgreementCallback("demo@shareparty.example", { answers += it }, repo)(false)
        runBlocking { launchTermsAgreedSync(this, repo, TermsAgreementCallback("demo@shareparty.example", { answers += it }, repo), "demo@shareparty.example").join() }
        runBlocking { launchTermsAgreedSync(this, repo, TermsAgreementCallback("other@shareparty.example", { answers += it }, repo), "other@shareparty.example").join() }
        assertEquals(listOf(true, true, true), answers)
        assertEquals(setOf("demo@shareparty.example", "other@shareparty.example"), runBlocking { PreferenceReader.readFlags(repo, "areTermsAgreed") })
    }

    @Test fun aFailedRegistrationShowsItsReason() {
        val messages = ArrayList<String>()
        val wizard = SDKWizard(object : SDKWizard.Listener {
            override fun onMessage(message: String, action: String) { messages += message }
            override fun onUpdate() {}
        })
        wizard.resume(app)
        val broadcasts = LocalBroadcastManager.getInstance(app)
        broadcasts.sendBroadcastSync(Intent("ACTION_REGISTRATION_FAILED").putExtra("EXTRA_REGISTRATION_FAILURE_REASON", 1))
        broadcasts.sendBroadcastSync(Intent("ACTION_REGISTRATION_FAILED").putExtra("EXTRA_REGISTRATION_FAILURE_REASON", 7))
        assertEquals(listOf(app.getString(R.string.wiz_reason_1), app.getString(R.string.wiz_reason_unknown, "7")), messages)
    }

    @Test fun theSwipeAwayWarningIsBoomerangWhoseSettingsReopenTheOnboarding() {
        val end = System.currentTimeMillis() + 15000
        while (SupportProviderRegistry.supportUrl == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(BoomerangActivity::class.java.name, SupportProviderRegistry.supportUrl)
        val boomerang = Robolectric.buildActivity(BoomerangActivity::class.java).setup().get()
        click(boomerang, R.id.btn_settings)
        assertEquals(Start0Activity::class.java.name, next().component!!.className)
        assertTrue(boomerang.isFinishing)
    }

    @Test fun theAccountMeterScreenOpensTheMeterOnceItsPageHasLoaded() {
        val screen = Robolectric.buildActivity(AccountMeterProjectActivity::class.java).setup().get()
        val web = screen.binding.webView
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("template_name=account_meter_mission&country=" + CountryHolder.current!!.code))
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        click(screen, R.id.login_button)
        assertEquals(com.quavatix.accountmeter.demo.ui.MainActivity::class.java.name, next().component!!.className)
    }
}
