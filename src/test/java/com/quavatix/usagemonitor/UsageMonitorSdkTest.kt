package com.quavatix.usagemonitor

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Process
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import com.quavatix.usagemonitor.android.UMNotificationProvider
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.core.DgpStorage
import com.quavatix.usagemonitor.android.core.HeartbeatTask
import com.quavatix.usagemonitor.android.core.MonitorManager
import com.quavatix.usagemonitor.android.core.PeriodicChecks
import com.quavatix.usagemonitor.android.core.SDKFacade
import com.quavatix.usagemonitor.android.files.AppFileStore
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.localservice.LocalService
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.LegalDocumentSettings
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.utils.VirtualClock
import java.lang.reflect.Proxy
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ReplacementServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UsageMonitorSdkTest {
    companion object {
        private val server = ReplacementServer.start(0).also {
            System.setProperty("usagemonitor.server.url", "http://localhost:${it.address.port}/um/")
        }

        @AfterClass @JvmStatic fun stop() = server.stop(0)
    }

    private val shown = ArrayList<String>()
    private val broadcasts = ArrayList<Intent>()
    private lateinit var context: Context

    private val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UMNotificationProvider::class.java)) { _, method, _ ->
        shown.add(method.name)
        when (method.name) {
            "getServiceRunningNotificationId" -> 1
            "getServiceRunningNotification" -> Notification.Builder(context, "um").setSmallIcon(android.R.drawable.ic_dialog_info).build()
            else -> null
        }
    } as UMNotificationProvider

    @Before fun start() {
        Robolectric.setupContentProvider(ContextProvider::class.java)
        context = RuntimeEnvironment.getApplication()
        // The SDK's objects outlive a test; each test starts from empty stores.
        listOf(PassiveSettings, InternalSettings, LegalDocumentSettings.store).forEach { it.resetToDefaults() }
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { broadcasts.add(intent) }
        }, IntentFilter().apply { listOf("ACTION_REGISTRATION_SUCCEEDED", "ACTION_REGISTRATION_FAILED").forEach(::addAction) })
        UMSDK.onAppStart("partner-1", provider)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun registerAndActivate() {
        UMSDK.register("demo@shareparty.example", null)
        waitFor { broadcasts.any { it.action == "ACTION_REGISTRATION_SUCCEEDED" } }
        UMSDK.activateSDK()
    }

    @Test fun registrationSucceedsForAPanelAccountAndFailsForAnUnknownOne() {
        registerAndActivate()
        assertTrue(UMSDK.isUserRegistered() && UMSDK.isSDKActivated())
        assertEquals("demo@shareparty.example", UMSDK.getDisplayName())
        UMSDK.register("nobody@nowhere.example", null)
        waitFor { broadcasts.any { it.action == "ACTION_REGISTRATION_FAILED" } }
        assertEquals(0, broadcasts.last().getIntExtra("EXTRA_REGISTRATION_FAILURE_REASON", -1))
    }

    @Test fun heartbeatSavesAndUploadsTheReportAndFetchesSettings() {
        registerAndActivate()
        // On its timer's thread, as the SDK runs it: the pass saves the report and uploads it, and
        // the settings it then fetches restart the monitors, which cut the one report left.
        Thread { HeartbeatTask().run() }.apply { start(); join() }
        assertEquals("http://localhost:${server.address.port}/um/ping", PassiveSettings.getString("pingUrl"))
        assertTrue(InternalSettings.getLong("lastDgpUploadVirtualTime") > 0)
        assertEquals(1, DgpStorage.directory.listFiles()!!.size)
    }

    @Test fun periodicChecksSyncTimeAndFetchStringsAndLegalDocuments() {
        registerAndActivate()
        MonitorManager.getSettingsBlocking()
        PeriodicChecks.runPeriodicChecks()
        assertNotNull(VirtualClock.lastIpv4ConfigResponse)
        assertEquals("All done", SDKFacade.getAppString("status_done"))
        assertTrue(AppFileStore.hasFile("htmlFiles", "terms.html"))
        assertEquals("2.1", LegalDocumentSettings.store.getString("downloadedTermsVersion"))
    }

    @Test fun termsNeedAgreeingOnceDocumentsAreDownloaded() {
        registerAndActivate()
        MonitorManager.getSettingsBlocking()
        PeriodicChecks.runPeriodicChecks()
        assertFalse(UMSDK.areTermsAgreed())
        UMSDK.setTermsAgreed()
        assertTrue(UMSDK.areTermsAgreed())
    }

    @Test fun missingPermissionsRaiseTheirPromptNotifications() {
        registerAndActivate()
        PassiveSettings.getEditor().apply { set("androidPromptForUsageStatsPermissionNotification", true); commit() }
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ERRORED)
        assertEquals(UMSDK.PermissionStatus.PERMISSION_REQUIRED, UMSDK.getAccessibilityPermissionStatus())
        assertEquals(UMSDK.PermissionStatus.PERMISSION_REQUIRED, UMSDK.getUsageStatsPermissionStatus())
        PeriodicChecks.refreshPermissionNotifications()
        assertTrue(shown.toString(), shown.containsAll(listOf("showAccessibilityPermissionNotification", "showUsageStatsPermissionNotification")))
    }

    @Test fun aMinorLegalRevisionKeepsTheTermsAgreedAndAMajorOneAsksAgain() {
        fun downloaded(url: String) = LegalDocumentSettings.store.getEditor().apply {
            set("downloadedTermsUrl", url); set("acceptedTermsUrl", "https://legal.example/terms"); commit()
        }
        downloaded("https://legal.example/terms?revision_type=minor")
        assertTrue(UMSDK.areTermsAgreed())
        downloaded("https://legal.example/terms?revision_type=major")
        assertFalse(UMSDK.areTermsAgreed())
    }

    @Test fun localServiceRunsInTheForegroundAndStops() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC)
        registerAndActivate()
        shadowOf(context as Application).clearStartedServices()
        UMSDK.onAppForeground(Robolectric.buildActivity(Activity::class.java).setup().get())
        val start = shadowOf(context as Application).nextStartedService
        assertEquals("com.quavatix.localservice.ACTION_START_FROM_FOREGROUND", start.action)
        val service = Robolectric.buildService(LocalService::class.java, start).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        UMSDK.deactivateSDK()
        val stop = shadowOf(context as Application).nextStartedService
        service.onStartCommand(stop, 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test fun aFamilyMemberWhoIsNotMonitoredStartsGuestMode() {
        registerAndActivate()
        PassiveSettings.getEditor().apply {
            set("userFamilyMembers", """[{"id":"a","name":"Ann","avatarId":1,"collectsData":true},{"id":"k","name":"Kid","avatarId":2,"collectsData":false}]""")
            commit()
        }
        val kid = SDKFacade.getUsers(false, true).single()
        SDKFacade.setSingleActiveUser(kid)
        assertTrue(SDKFacade.guestModeActive)
        SDKFacade.setSingleActiveUser(SDKFacade.getUsers(false, true).single())
        assertFalse(SDKFacade.guestModeActive)
    }
}
