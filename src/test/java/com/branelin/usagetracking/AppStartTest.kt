package com.branelin.usagetracking

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.account.UserAccountStorage
import com.branelin.usagetracking.app.i18n.AppLocale
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.widget.MissionAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppStart.startServer()

        @AfterClass @JvmStatic fun stopServer() = AppStart.stopServer()
    }

    private fun startedNames() = AppStart.started.map { it.component?.className }

    @Test fun theLauncherOpensTheMainScreen() {
        AppStart.launch(AppStart.launcherIntent())
        assertEquals(listOf(SplashActivity::class.java.name, MainActivity::class.java.name), startedNames().take(2))
        // The Application's settings request reached the server: its weekly survey points, not -1
        assertEquals("200", MissionAdapter.fmSurveyMission?.rewardPoint)
    }

    @Test fun theFirstStartShowsTheTutorialWhoseStartLeadsToMainThenMainFollows() {
        val intent = AppStart.launcherIntent()
        UserAccountStorage.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit() // a new install
        val tutorial = AppStart.launch(intent) as TutorialActivity
        val start = tutorial.findViewById<View>(R.id.tutorialStart)!!
        assertFalse(start.isEnabled) // not shown yet
        tutorial.findViewById<ViewPager2>(R.id.tutorialPager)!!.currentItem = 2
        assertTrue(start.alpha == 1f && shadowOf(start).checkedPerformClick())
        assertEquals(MainActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component?.className)
        AppStart.launch(AppStart.launcherIntent())
        assertEquals(listOf(SplashActivity::class.java.name, MainActivity::class.java.name), startedNames().take(2))
    }

    @Test fun aMinimumVersionAboveTheAppsForcesTheUpdateDialog() {
        AppStart.setConfig("android_skip_play_store_check" to "true", "android_app_min_version" to "300")
        try {
            val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
            while (!fetch.isComplete) Thread.sleep(10)
            val splash = AppStart.launch(AppStart.launcherIntent())
            assertTrue(splash is SplashActivity)
            val message = RuntimeEnvironment.getApplication().getString(R.string.force_update_dialog_message)
            assertEquals(listOf(message, "[Update]"), AppStart.screen(splash).takeLast(2))
        } finally {
            AppStart.setConfig("android_skip_play_store_check" to "false", "android_app_min_version" to "1")
            val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
            while (!fetch.isComplete) Thread.sleep(10)
        }
    }

    @Test fun thePasswordResetLinkOpensTheLastResetScreen() {
        val link = "https://link.app.example/?link=" + Uri.encode("https://www.service.example/reset?hash=abc")
        AppStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val reset = AppStart.started[1]
        assertEquals(ForgetPassword3Activity::class.java.name, reset.component?.className)
        assertEquals("abc", reset.getStringExtra("linkHash"))
    }

    @Test fun theSavedCountryPicksTheLocaleElseTheLanguageDoes() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("app_locale", 0)
        prefs.edit().putString("language", "ms").putString("country", "MY").commit()
        CountryHolder.cachedLocale = null
        assertEquals(AppLocale.MALAYSIA_MALAY, AppLocaleHelper.loadSavedLocale(app))
        prefs.edit().putString("language", "zh").putString("country", "HK").commit()
        CountryHolder.cachedLocale = null
        assertEquals(AppLocale.TAIWAN, AppLocaleHelper.loadSavedLocale(app))
        prefs.edit().putString("language", "en").putString("country", "PH").commit()
        assertEquals(AppLocale.TAIWAN, AppLocaleHelper.loadSavedLocale(app))
    }
}
