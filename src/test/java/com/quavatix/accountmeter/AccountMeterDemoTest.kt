package com.quavatix.accountmeter

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quavatix.accountmeter.demo.ui.MainActivity
import com.quavatix.accountmeter.demo.ui.ServiceDetailsActivity
import com.quavatix.accountmeter.demo.ui.WebViewActivity
import com.quavatix.accountmeter.sdk.internal.serviceprocessors.WebViewJsBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountMeterDemoTest {
    /** Runs the main looper until the condition holds (Room's LiveData answers from its own thread). */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test fun serviceListShowsTheServicesAndARowOpensItsDetails() {
        AccountMeterTestSupport.registered()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.binding.serviceList.recyclerView
        idleUntil { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ServiceDetailsActivity::class.java.name, opened.component!!.className)
        assertEquals("videoflix", opened.getStringExtra("service_id"))
    }

    @Test fun detailsShowTheServiceAndConnectingMarksItConnected() {
        val db = AccountMeterTestSupport.registered()
        val details = Robolectric.buildActivity(ServiceDetailsActivity::class.java,
            Intent().putExtra("service_id", "videoflix")).setup().get()
        idleUntil { details.binding.statusText.text.isNotEmpty() }
        assertEquals("VideoFlix", details.binding.title.text.toString())
        assertEquals("Not connected", details.binding.statusText.text.toString())

        details.binding.primaryButton.performClick()
        val connect = shadowOf(details).nextStartedActivity
        assertEquals("connect", connect.getStringExtra("service_processor_mode"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, connect).setup().get()
        // what the login page's script would call through the bridge the screen added
        val bridge = shadowOf(web.binding.webView).getJavascriptInterface("nativeInterface") as WebViewJsBridge
        bridge.sendProfileList("""[{"profileName":"Ann","profileId":"a1"}]""")
        bridge.setState("DONE_CONNECTING")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, web.binding.continueButton.visibility)
        web.binding.infoButton.performClick() // the info dialog's positive button sends the diagnostics
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The page could not be loaded. Please try again later.", info.findViewById<TextView>(android.R.id.message)!!.text.toString())
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Diagnostic data sent.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        bridge.setStatusMessage("Signing in")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, web.binding.messageView.visibility)
        web.startConnection() // what continue runs (its click also logs to the app's analytics)
        idleUntil { web.isFinishing }

        assertEquals(1, shadowOf(web).resultCode)
        assertEquals(1, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM service WHERE id = 'videoflix' AND status = 'CONNECTED'"))
        assertEquals("""[{"profileName":"Ann","profileId":"a1"}]""", bridge.getProfileList())
        idleUntil { details.binding.statusText.text.toString() == "Connected" }
        assertEquals("Connected", details.binding.statusText.text.toString())
    }

    @Test fun disconnectingClearsTheServiceAndClosesItsDetails() {
        val db = AccountMeterTestSupport.registered()
        db.openHelper.writableDatabase.execSQL("UPDATE service SET status = 'CONNECTED' WHERE id = 'videoflix'")
        db.openHelper.writableDatabase.execSQL("INSERT INTO profile (service_id, date_created, profile_name, profile_id) VALUES ('videoflix', 0, 'Ann', 'a1')")
        val details = Robolectric.buildActivity(ServiceDetailsActivity::class.java,
            Intent().putExtra("service_id", "videoflix")).setup().get()
        details.binding.secondaryButton.performClick()
        val disconnect = shadowOf(details).nextStartedActivity
        val web = Robolectric.buildActivity(WebViewActivity::class.java, disconnect).setup().get()
        (shadowOf(web.binding.webView).getJavascriptInterface("nativeInterface") as WebViewJsBridge).setState("DONE_DISCONNECTING")
        idleUntil { web.isFinishing }

        assertEquals(2, shadowOf(web).resultCode)
        assertEquals(1, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM service WHERE id = 'videoflix' AND status = 'NOT_CONNECTED'"))
        assertEquals(0, AccountMeterTestSupport.count(db, "SELECT COUNT(*) FROM profile WHERE service_id = 'videoflix'"))
        shadowOf(details).receiveResult(disconnect, 2, null)
        assertEquals(true, details.isFinishing)
    }
}
