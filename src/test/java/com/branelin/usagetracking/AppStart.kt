/*
 * Starts the app under Robolectric the way Android does and prints what the screen shows:
 *   mvn -B -q test -Dtest=AppStart [-Dlink='https://link.app.example/?link=https%3A%2F%2Fx.example%2F%3Fhash%3Dabc']
 * The replacement server runs in-process and the settings point at it; Robolectric makes the manifest's
 * Application, then the manifest's launcher activity (or the one the link resolves to) is started, and each activity
 * started from there, until none is. Only the host's part: the name doesn't end in Test, so `mvn test` skips it.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ReplacementServer

/** The Application is made on first use, so [AppStart.launch] can bring the network online before it starts. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStart {
    companion object {
        lateinit var server: HttpServer
        val root get() = "http://localhost:${server.address.port}"
        /** Every activity intent started, in order. */
        val started = ArrayList<Intent>()

        @BeforeClass @JvmStatic fun startServer() {
            server = ReplacementServer.start(0)
            System.setProperty("shareparty.api.url", "$root/app/")
            System.setProperty("shareparty.mingle.url", "$root/mingle/v1/")
            System.setProperty("shareparty.config.url", "$root/config")
            System.setProperty("usagemonitor.server.url", "$root/um/")
            System.setProperty("accountmeter.server.url", "$root/am/")
        }

        @AfterClass @JvmStatic fun stopServer() = server.stop(0)

        /** Sets Remote Config keys on the server, as its console would. */
        fun setConfig(vararg values: Pair<String, String>) {
            val c = URL("$root/config").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.outputStream.use { out -> out.write(values.joinToString("&") { "${it.first}=${it.second}" }.toByteArray()) }
            c.inputStream.use { it.readBytes() }
        }

        fun launcherIntent(): Intent {
            online()
            val app = RuntimeEnvironment.getApplication()
            return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        }

        /** Gives the default network validated internet (Robolectric's has none), before the Application starts. */
        private fun online() {
            val cm = Shadow.newInstanceOf(ConnectivityManager::class.java) // its shadow's network state is process-wide
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }

        /** Starts the activity [intent] resolves to, then each one started from there; returns the last one started. */
        fun launch(intent: Intent): Activity {
            online()
            val app = RuntimeEnvironment.getApplication()
            started.clear()
            var next: Intent? = intent
            var current: Activity? = null
            while (next != null) {
                started += next
                val name = app.packageManager.resolveActivity(next, 0)?.activityInfo?.name ?: break
                val cls = try { Class.forName(name) } catch (e: ClassNotFoundException) { break }
                val controller = Robolectric.buildActivity(cls.asSubclass(Activity::class.java), next).create()
                // As on Android, an activity that finishes in onCreate goes on to no other lifecycle step.
                if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
                current = controller.get()
                next = settle()
            }
            return current!!
        }

        /** Runs the main looper until an activity is started (returned) or a dialog shows or 5 s pass quietly. */
        private fun settle(): Intent? {
            val end = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog()?.isShowing != true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
                Thread.sleep(20)
            }
            return null
        }

        /** The visible texts of the activity and its showing dialogs; buttons in [brackets], empty fields as {hint}. */
        fun screen(activity: Activity): List<String> {
            val texts = ArrayList<String>()
            fun walk(v: View) {
                if (!v.isShown) return
                when {
                    v is EditText -> texts += if (v.text.isEmpty()) "{${v.hint ?: ""}}" else v.text.toString()
                    v is Button -> texts += "[${v.text}]"
                    v is TextView && v.text.isNotEmpty() -> texts += v.text.toString()
                    v is ViewGroup -> for (i in 0 until v.childCount) walk(v.getChildAt(i))
                }
            }
            walk(activity.window.decorView)
            ShadowDialog.getShownDialogs().filter(Dialog::isShowing).forEach { walk(it.window!!.decorView) }
            return texts
        }
    }

    @Test fun start() {
        val link = System.getProperty("link")
        val activity = launch(if (link.isNullOrEmpty()) launcherIntent() else Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        println("Started: " + started.joinToString(" -> ") { it.component?.shortClassName ?: it.dataString ?: it.action ?: "?" })
        println("Screen of ${activity.javaClass.simpleName}:")
        screen(activity).forEach { println("  $it") }
    }
}
