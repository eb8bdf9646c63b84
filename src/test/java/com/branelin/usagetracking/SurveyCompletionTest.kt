package com.branelin.usagetracking

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.account.UserAccountStorage
import com.branelin.usagetracking.data.obj.Mission
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class SurveyCompletionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() = SurveyTestSupport.setUp()

    private fun mission(id: String, type: Int, url: String, point: String) =
        Mission(id, type, "", "", "", "", "", url, 0, 0, point, "0", false, 0, 0, false, 0)

    /** Opens the Alchemer screen as the mission dialog does and waits for it to join the mission and load the survey. */
    private fun alchemer(m: Mission): SurveyAlchemerWebActivity {
        val intent = Intent(app, SurveyAlchemerWebActivity::class.java).apply(SurveyIntentConfigurator(m, m.actionUrl))
        val activity = Robolectric.buildActivity(SurveyAlchemerWebActivity::class.java, intent).setup().get()
        SurveyTestSupport.waitFor { shadowOf(activity.binding.webView).lastLoadedUrl != null }
        return activity
    }

    /** The WebView reaching a page (a WebView runs no page here): its client hears the URL the survey site sent it to. */
    private fun reach(webView: WebView, url: String) = shadowOf(webView).webViewClient.onPageFinished(webView, url)

    @Test fun aCompletedAlchemerSurveyEarnsItsPointsOnTheServer() {
        val before = SurveyTestSupport.points()
        val activity = alchemer(mission("101", 0, "https://survey.alchemer.com/s3/7001/daily-life", "100"))
        reach(activity.binding.webView, "https://www.surveyrewards.example/v1/alchemer_complete_mission?action=completed&m_id=101")
        SurveyTestSupport.waitFor { SurveyTestSupport.points() == before + 100 }
        SurveyTestSupport.waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == MainActivity::class.java.name } }
    }

    @Test fun anAlchemerScreenOutEarnsNothingAndSaysSo() {
        val before = SurveyTestSupport.points()
        val activity = alchemer(mission("110", 2, "https://survey.example/s3/0000000/survey-ph?c=ph", "300"))
        reach(activity.binding.webView, "https://www.surveyrewards.example/v1/alchemer_complete_mission?action=disqualified&m_id=110")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.SurveyScreenout), activity.binding.errorTextView.text.toString())
        assertEquals(before, SurveyTestSupport.points())
    }

    @Test fun anAlchemerPageAskingForFilesGetsEveryFilePicked() {
        val activity = alchemer(mission("110", 2, "https://survey.example/s3/0000000/survey-ph?c=ph", "300"))
        val webView = activity.binding.webView
        var given: Array<Uri>? = null
        assertEquals(true, shadowOf(webView).webChromeClient.onShowFileChooser(webView, { given = it }, null))
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        val files = listOf(Uri.parse("content://media/1"), Uri.parse("content://media/2"))
        val picked = Intent().apply { clipData = ClipData.newRawUri("", files[0]).apply { addItem(ClipData.Item(files[1])) } }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked)
        assertEquals(files, given?.toList())
    }

    @Test fun backOnAFinishedPartnerSurveyReturnsToTheSurveyTab() {
        val m = mission("102", 0, "https://partner.example/survey/42", "80")
        val intent = Intent(app, SurveyPartnerWebActivity::class.java).apply(MissionIntentSetter(m, m.actionUrl))
        val activity = Robolectric.buildActivity(SurveyPartnerWebActivity::class.java, intent).setup().get()
        reach(activity.binding.webView, "https://www.surveyrewards.example/v1/partner_complete_mission?status=completed&m_id=102")
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(1, main.getIntExtra(MainActivity.EXTRA_PENDING_ACTION_TO_TAB, -1))
    }

    @Test fun aSurveyJoinForAnAccountTheServerNoLongerHasSignsTheDeviceOut() {
        UserAccountStorage.saveUserAccount(app, UserAccount(1L, "gone@shareparty.example", "token", "", "email"))
        AppSession.cachedAccount = null
        val m = mission("101", 0, "https://survey.alchemer.com/s3/7001/daily-life", "100")
        val intent = Intent(app, SurveyAlchemerWebActivity::class.java).apply(SurveyIntentConfigurator(m, m.actionUrl))
        Robolectric.buildActivity(SurveyAlchemerWebActivity::class.java, intent).setup()
        SurveyTestSupport.waitFor { !UserAccountStorage.loadUserAccount(app).loggedIn && AppSession.cachedAccount == null }
    }

    private fun cpx(): SurveyCpxWebActivity {
        val m = mission("106", 7, "https://offers.cpx.example/index.php?app_id=1", "200")
        val intent = Intent(app, SurveyCpxWebActivity::class.java).putExtra("missionData", m).setData(android.net.Uri.parse(m.actionUrl))
        return Robolectric.buildActivity(SurveyCpxWebActivity::class.java, intent).setup().get()
    }

    @Test fun aCpxCompletionGoesBackToTheMissionsWithTheFinishedDialog() {
        val activity = cpx()
        reach(activity.getWebView(), "https://www.surveyrewards.example/v1/cpx_complete_mission?type=complete&m_id=106")
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toSet()
        assertEquals(setOf(MainActivity::class.java.name, DialogLargeImageActivity::class.java.name), started)
    }

    @Test fun aCpxScreenOutIsNotTakenForACompletion() {
        val activity = cpx()
        reach(activity.getWebView(), "https://www.surveyrewards.example/v1/cpx_complete_mission?type=out&m_id=106")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test fun aReportReachesTheServer() {
        val m = mission("105", 6, "https://paneland.example/survey?enqId=105", "70")
        val intent = Intent(app, SurveyPanelandWebActivity::class.java).putExtra("missionData", m).setData(android.net.Uri.parse(m.actionUrl))
        val activity = Robolectric.buildActivity(SurveyPanelandWebActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.turboButton)!!.performClick()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        dialog.listView.performItemClick(dialog.listView, 0, 0)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        SurveyTestSupport.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.toast_report_sent), ShadowToast.getTextOfLatestToast())
    }
}
