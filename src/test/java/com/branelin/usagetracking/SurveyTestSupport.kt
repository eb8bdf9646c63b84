package com.branelin.usagetracking

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.account.UserAccountStorage
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.AppSession
import com.quavatix.usagemonitor.android.utils.BroadcastQueue
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ReplacementServer

/** The replacement server with the app's settings pointed at it, the seed member signed in, and the survey/KYC tests' steps. */
object SurveyTestSupport {
    private val server = ReplacementServer.start(0)
    private val root = "http://localhost:${server.address.port}"
    val base = "$root/app/"
    private const val EMAIL = "demo@shareparty.example"
    lateinit var account: UserAccount

    /** Settings, network and a signed-in member (the seed's demo member unless named); call before the app's code runs. */
    fun setUp(email: String = EMAIL, password: String = "demo1234") {
        System.setProperty("shareparty.api.url", base)
        System.setProperty("shareparty.mingle.url", "$root/mingle/v1/")
        System.setProperty("shareparty.config.url", "$root/config")
        System.setProperty("usagemonitor.server.url", "$root/um/")
        System.setProperty("accountmeter.server.url", "$root/am/")
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val d = call("v1/login", "email=$email&password=$password&country=en_PH").getJSONObject("data")
        account = UserAccount(d.getLong("login_timestamp"), email, d.getString("token"), "", "email")
        UserAccountStorage.saveUserAccount(app, account)
        AppSession.cachedAccount = null
        AppSession.cachedProfile = null
    }

    /** The member's point balance as the server holds it. */
    fun points(): Int = call("v1/user", "email=$EMAIL&token=${account.token}&login_time=${account.timestamp}&country=en_PH")
        .getJSONObject("data").getInt("point")

    private fun call(command: String, form: String): JSONObject {
        val c = URL(base + command).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        return JSONObject(c.inputStream.bufferedReader().readText())
    }

    /**
     * Starts the app signed in as the member (splash, then Main), who allows Main's notification prompt: the usage
     * monitor re-checks and reports its state (once a process: the first check changes it), and Main reloads the
     * account. Returns the screen the app opens then, if any. The test class needs @LazyApplication(ON).
     */
    fun screenAfterStart(email: String, password: String): Intent? {
        setUp(email, password)
        val main = AppStart.launch(AppStart.launcherIntent()) as MainActivity
        val app = RuntimeEnvironment.getApplication()
        var updated = false
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { updated = true }
        }, IntentFilter("ACTION_UPDATE_STATE"))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        main.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { updated }
        return nextScreen()
    }

    /** The usage monitor reports a further state update and Main reloads the account; returns the screen opened then. */
    fun screenAfterUpdate(): Intent? {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        BroadcastQueue.notifyChanged()
        return nextScreen()
    }

    private fun nextScreen(): Intent? {
        val end = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    fun waitFor(cond: () -> Boolean) = AccountTestSupport.waitFor(cond)
}

/** The device's media store (no MediaProvider under Robolectric): rows are files in a temporary folder. */
class TestMediaStore : ContentProvider() {
    private val dir: File = Files.createTempDirectory("media").toFile()
    private var rows = 0
    fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "${++rows}")
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(file(uri).path)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
    override fun getType(uri: Uri) = "image/jpeg"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
