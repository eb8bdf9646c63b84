package com.branelin.usagetracking

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONArray
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.branelin.usagetracking.util.AppSession
import com.sun.net.httpserver.HttpServer
import stubserver.ReplacementServer
import java.net.URL

/** A fresh replacement server per test, the app's setting pointed at it, and the steps the account tests share. */
object AccountTestSupport {
    private var server: HttpServer? = null
    lateinit var base: String

    /** New server state, no account cached from an earlier test, and a validated network. */
    fun fresh() {
        server?.stop(0)
        server = ReplacementServer.start(0)
        base = "http://localhost:${server!!.address.port}/app/"
        System.setProperty("shareparty.api.url", base)
        AppSession.cachedAccount = null
        AppSession.cachedProfile = null
        SignUpFragment.selectedRegion = null
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the main looper until cond holds (requests answer on other threads). */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** Waits for the next activity of the app's own the app starts (not the host's permission prompts) and returns its intent. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next?.component != null }
        return next!!
    }

    /** Clicks the view showing text in a showing dialog, once one shows it. */
    fun clickInDialog(text: String) {
        var button: View? = null
        waitFor { button = ShadowDialog.getShownDialogs().filter(Dialog::isShowing).firstNotNullOfOrNull { find(it.window!!.decorView, text) }; button != null }
        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** The latest mail the server's outbox holds for email. */
    fun lastMail(email: String) = JSONArray(URL("${base}mail?email=$email").readText()).let { it.getJSONObject(it.length() - 1) }
}
