package com.branelin.usagetracking.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branelin.usagetracking.MainActivity
import com.google.firebase.messaging.RemoteMessage
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.core.PeriodicChecks
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.branelin.usagetracking.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ReplacementServer

@RunWith(AppTestRunner::class)
class NotificationTest {
    companion object {
        private val server = ReplacementServer.start(0)

        @BeforeClass @JvmStatic fun settings() {
            val root = "http://localhost:${server.address.port}"
            System.setProperty("shareparty.api.url", "$root/app/")
            System.setProperty("shareparty.config.url", "$root/config")
            System.setProperty("usagemonitor.server.url", "$root/um/")
            System.setProperty("accountmeter.server.url", "$root/am/")
        }

        @AfterClass @JvmStatic fun stop() = server.stop(0)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun tapTarget(id: Int): Intent = shadowOf(manager.getNotification(id).contentIntent).savedIntent

    @Test fun theSdkPromptsOpenMainWithTheirAction() {
        // The app started the SDK with its notification provider; the user registered and turned tracking on.
        UMSDK.register("demo@shareparty.example", null)
        val end = System.currentTimeMillis() + 15000
        while (!UMSDK.isUserRegistered() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        UMSDK.activateSDK()
        PeriodicChecks.refreshPermissionNotifications()
        // No accessibility service is on under Robolectric: the SDK asks for it (id 6).
        val intent = tapTarget(6)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("ENABLE_ACCESSIBILITY", intent.action)
        assertEquals("com.branelin.usagetracking.main_channel", manager.getNotification(6).channelId)
        // Tapped, Main opens on the accessibility dialog.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(app.getString(com.branelin.usagetracking.R.string.permission_accessibility_dialog_message)))
    }

    @Test fun aPushShowsANotificationBesideTheCertificatePrompt() {
        NotificationProviderImpl().showInstallCertificateNotification(app,
            PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
        // The manifest names the service that receives the messaging event.
        val name = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .single().serviceInfo.name
        val service = Robolectric.buildService(Class.forName(name).asSubclass(CloudMessagingService::class.java)).create().get()
        service.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Points", "You got 10 points")))
        val push = manager.allNotifications.single { shadowOf(it).contentTitle == "Points" }
        assertEquals(MainActivity::class.java.name, shadowOf(push.contentIntent).savedIntent.component!!.className)
        // The certificate prompt (id 2) still stands.
        assertEquals(app.getString(com.branelin.usagetracking.R.string.umsdk_install_certificate_notification_title),
            shadowOf(manager.getNotification(2)).contentTitle)
    }

    @Test fun cancellingAPromptRemovesOnlyThatOne() {
        val provider = NotificationProviderImpl()
        provider.showUsageStatsPermissionNotification(app)
        provider.showAndroidPermissionsNotification(app)
        provider.cancelUsageStatsPermissionNotification(app)
        assertNull(manager.getNotification(5))
        assertEquals("GRANT_PERMISSIONS", tapTarget(7).action)
    }
}
