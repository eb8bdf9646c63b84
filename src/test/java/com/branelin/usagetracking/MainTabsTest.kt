/*
 * The main screen and its tabs, from the app's start (AppStart's launcher) with the replacement
 * server: each tab shows its data, a mission opens its dialog and starts its survey screen, a
 * message opens its detail and is marked read, the gift center's exchange changes the points;
 * then the exchange's refusal for a device that is not the account's.
 */
package com.branelin.usagetracking

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.UserAccountStorage
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.data.repo.UsageRepository
import com.branelin.usagetracking.util.UserMissionApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(AppTestRunner::class)
class MainTabsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = AppStart.startServer()
    }

    private lateinit var session: JSONObject

    /** A POST of the legacy API; the profile (v1/user) is read with a GET. */
    private fun call(command: String, vararg params: Pair<String, String>): JSONObject {
        val query = params.joinToString("&") { p -> "${p.first}=${p.second}" }
        if (command == "user") return JSONObject(URL("${AppStart.root}/app/v1/user?$query").readText())
        val c = URL("${AppStart.root}/app/v1/$command").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(query.toByteArray()) }
        return JSONObject(c.inputStream.use { it.readBytes().decodeToString() })
    }

    private fun signed(command: String, vararg params: Pair<String, String>) = call(command,
        "email" to session.getString("email"), "token" to session.getString("token"),
        "login_time" to session.getLong("login_timestamp").toString(), "country" to "en_PH", *params)

    /** The seeded user signs in (the session the login screen would store). */
    @Before fun signIn() = signIn("demo@shareparty.example", "demo1234")

    private fun signIn(email: String, password: String) {
        session = call("login", "email" to email, "password" to password, "country" to "en_PH")
            .getJSONObject("data")
        com.branelin.usagetracking.util.AppSession.cachedAccount = null
        com.branelin.usagetracking.util.AppSession.cachedProfile = null
        UserAccountStorage.saveUserAccount(RuntimeEnvironment.getApplication(), UserAccount(
            session.getLong("login_timestamp"), session.getString("email"), session.getString("token"), "", "email"))
    }

    private fun start() = AppStart.launch(AppStart.launcherIntent()) as MainActivity

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun find(v: View, test: (View) -> Boolean): View? = when {
        test(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), test) }
        else -> null
    }

    private fun tab(main: MainActivity, position: Int) {
        main.binding.tlBottomBar.getTabAt(position)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list row showing text, once it is shown. */
    private fun row(main: MainActivity, text: String): View {
        var row: View? = null
        waitFor("a row showing $text") {
            row = find(main.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }
                ?.let { v -> generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView } }
            row != null
        }
        return row!!
    }

    private fun nextStarted(): Intent {
        var next: Intent? = null
        waitFor("an activity") { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return next!!
    }

    @Test fun eachTabShowsItsData() {
        val main = start()
        val points = signed("user").getJSONObject("data").getInt("point")
        for ((position, text) in listOf(0 to "%,d".format(points), 1 to "Paneland survey", 2 to "Coffee voucher",
                3 to "Welcome", 4 to "Demo User")) {
            tab(main, position)
            waitFor("tab $position showing $text") { AppStart.screen(main).contains(text) }
        }
    }

    @Test fun aMissionOpensItsDialogAndStartsItsSurveyScreen() {
        val main = start()
        tab(main, 1)
        row(main, "CPX survey wall").performClick()
        waitFor("the mission dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(find(dialog.window!!.decorView) { it is TextView && it.text == "CPX survey wall" } != null)
        dialog.findViewById<View>(R.id.mission_dialog_button)!!.performClick()
        val survey = nextStarted()
        assertEquals(SurveyCpxWebActivity::class.java.name, survey.component!!.className)
        @Suppress("DEPRECATION") assertEquals("106", survey.getParcelableExtra<Mission>("missionData")!!.id)
    }

    @Test fun aMessageOpensItsDetailIsMarkedReadAndItsBitLyLinkOpensTheBrowserChooser() {
        val main = start()
        tab(main, 3)
        row(main, "Welcome").performClick()
        val detail = nextStarted()
        assertEquals(MessageDetailActivity::class.java.name, detail.component!!.className)
        @Suppress("DEPRECATION") assertEquals("n1", detail.getParcelableExtra<Message>("keyMessage")!!.id)
        val db = UsageRepository.getInstance(main).database.openHelper.readableDatabase
        db.query("SELECT m_read FROM messages_read WHERE account = ? AND m_id = 'n1'", arrayOf("demo@shareparty.example")).use {
            assertTrue(it.moveToFirst() && it.getInt(0) == 1)
        }
        // A tap on the link reaches the first clickable span under it (LinkMovementMethod).
        val text = Robolectric.buildActivity(MessageDetailActivity::class.java, detail).setup().get()
            .findViewById<TextView>(R.id.tv_detail)!!.text as Spanned
        val at = text.indexOf("https://bit.ly/example")
        assertTrue(text.getSpans(at, at + 1, ClickableSpan::class.java).first() is BrowserChooserSpan)
    }

    @Test fun thePointsOpenTheRewardHistory() {
        val main = start()
        signed("submit_mission_result", "m_id" to "101", "result" to "complete")
        val points = find(main.window.decorView) { it.id == R.id.points_text && it.isShown }!!
        waitFor("the points") { (points as TextView).text.any(Char::isDigit) }
        points.performClick()
        waitFor("the earned missions") { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("Daily life survey") }
        assertTrue(dialogTexts().contains("+100"))
    }

    private fun exchangeCoffee(main: MainActivity) {
        tab(main, 2)
        row(main, "Coffee voucher").performClick()
        var button: View? = null
        waitFor("the exchange button") { button = find(main.window.decorView) { it.id == R.id.btn_main && it.isShown }; button != null }
        button!!.performClick()
        waitFor("the exchange's answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    private fun dialogTexts() = ArrayList<String>().also { texts ->
        fun walk(v: View) { if (v is TextView && v.isShown) texts += v.text.toString() else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test fun anExchangeChangesThePoints() {
        val main = start()
        // The device screen registers this device for the account first (as the app's Device screen does).
        var id: String? = null
        UserMissionApi.getInstallationId { id = it }
        waitFor("the installation id") { id != null }
        signed("device", "device_id" to id!!)
        val before = signed("user").getJSONObject("data").getInt("point")
        exchangeCoffee(main)
        assertTrue(dialogTexts().contains(main.getString(R.string.dialog_exchange_success_message)))
        assertEquals(before - 100, signed("user").getJSONObject("data").getInt("point"))
    }

    @Test fun anExchangeFromADeviceThatIsNotTheAccountsIsRefused() {
        val main = start()
        signed("device", "device_id" to "another-phone")
        val before = signed("user").getJSONObject("data").getInt("point")
        exchangeCoffee(main)
        assertTrue(dialogTexts().contains(main.getString(R.string.title_device_blocked)))
        assertEquals(before, signed("user").getJSONObject("data").getInt("point"))
    }

    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()

    private fun shown(main: MainActivity, text: String) =
        find(main.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }

    @Test fun theTrackingHeaderAsksForActionWhileTheUsageMonitorIsNotRegistered() {
        val main = start()
        waitFor("the tracking header") { shown(main, main.getString(R.string.user_status_requires_action_text)) != null }
        assertTrue(shown(main, main.getString(R.string.user_status_ok_text)) == null)
    }

    @Test fun thePcEntryOpensThePcScreen() {
        val main = start()
        var entry: View? = null
        waitFor("the PC entry") { entry = shown(main, main.getString(R.string.pc_title)); entry != null }
        entry!!.performClick()
        val pc = nextStarted()
        assertEquals(PcActivity::class.java.name, pc.component!!.className)
        assertEquals("homepage_pc", pc.getStringExtra("logPrefix"))
    }

    @Test fun theAccountMeterStatusAreaListsItsServicesAndOpensTheProject() {
        val main = start()
        val binding = home(main).binding!!
        waitFor("the account meter's status area") { binding.actionButton.isShown && binding.pcStatusText.text.isNotEmpty() }
        assertTrue(binding.pcStatusText.text.contains("videoflix: NOT_CONNECTED"))
        binding.actionButton.performClick()
        assertEquals(com.branelin.usagetracking.app.AccountMeterProjectActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test fun theWeeklyPointDialogShowsOnceForAnAccountMeterMember() {
        signIn("meter@shareparty.example", "meter1234")
        val main = start()
        val title = main.getString(R.string.am_weekly_points_title_format, 300)
        waitFor("the weekly-point dialog") { ShadowDialog.getShownDialogs().any { d -> d.isShowing && find(d.window!!.decorView) { it is TextView && it.text == title } != null } }
        AccountTestSupport.clickInDialog(main.getString(R.string.dialog_action_got_it))
        assertEquals(com.branelin.usagetracking.app.AccountMeterProjectActivity::class.java.name, nextStarted().component!!.className)
        val flags = kotlinx.coroutines.runBlocking { com.branelin.usagetracking.data.repo.PreferenceReader.readFlags(UsageRepository.getInstance(main), "isNotifyAmSurveyResult") }
        assertEquals(setOf("meter@shareparty.example"), flags)
    }

    @Test fun theAccountTabsEntriesAreLabelledAndOpenTheFaqAndAccountDeletion() {
        val main = start()
        tab(main, 4)
        for (label in listOf(R.string.account_entry_devices, R.string.widget_contact_us_faq, R.string.title_privacy_policy,
                R.string.account_entry_logout, R.string.account_entry_profile, R.string.delete_account_title)) {
            waitFor("the entry ${main.getString(label)}") { shown(main, main.getString(label)) != null }
        }
        shown(main, main.getString(R.string.widget_contact_us_faq))!!.performClick()
        val faq = nextStarted()
        assertEquals(WebActivity::class.java.name, faq.component!!.className)
        assertEquals(com.branelin.usagetracking.data.MissionManager.URL_FAQ, faq.dataString)
        shown(main, main.getString(R.string.delete_account_title))!!.performClick()
        assertEquals(DeleteAccountActivity::class.java.name, nextStarted().component!!.className)
    }
}
