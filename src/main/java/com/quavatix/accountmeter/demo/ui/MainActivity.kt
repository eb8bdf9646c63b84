/*
 * Hosts the home screen: it lists services in a RecyclerView, wires the connect button and account
 * listener, and offers menu actions for a manual sync and a forced diagnostic call through the
 * AccountMeter SDK. On creation it may ask the user to exempt the app from battery optimization.
 * On each resume it accepts the SDK terms, registers a notification channel once, and checks the
 * installed WebView against a blocklist read from the SDK settings. Dialogs are the only output of
 * these checks, and the activity keeps no state of its own beyond the binding and adapter.
 */
package com.quavatix.accountmeter.demo.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelLazy
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.webkit.WebViewCompat
import com.branelin.usagetracking.BackPressCallbackHandler
import com.branelin.usagetracking.R
import com.branelin.usagetracking.databinding.AmActivityMainBinding
import com.branelin.usagetracking.util.ActivityRefHolder
import com.branelin.usagetracking.util.AccountHelperProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quavatix.accountmeter.sdk.external.AccountMeterSdk
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings
import com.quavatix.accountmeter.sdk.internal.state.AccountMeterState
import com.quavatix.accountmeter.sdk.internal.core.MonitorManager
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import com.quavatix.accountmeter.sdk.external.ManualSyncLauncher
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.regex.Pattern

class MainActivity : AppCompatActivity() {
    private val job: CompletableJob = Job()

    val scope =
        CoroutineScope(
            Dispatchers.Main + job,
        )

    lateinit var binding: AmActivityMainBinding

    private val adapter: ServiceListAdapter = ServiceListAdapter(this)
    val viewModel: ServiceViewModel by ViewModelLazy(ServiceViewModel::class, ViewModelStoreProvider(this), { ServiceViewModelFactory() }, CreationExtrasProvider(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityRefHolder.attach(this, BackPressCallbackHandler(this, 1))

        // The battery prompt only appears when the launching intent carries
        // serviceHasBeenConnected set to true and the app is not already exempt; a null
        // PowerManager skips it silently.
        if (intent.getBooleanExtra("serviceHasBeenConnected", false)) {
            val context = ContextProvider.appContext
            val powerManager =
                (
                    context
                        .getSystemService(Context.POWER_SERVICE) as PowerManager?
                )

            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
                val builder =
                    MaterialAlertDialogBuilder(this).apply {
                        setTitle(getString(R.string.app_name))
                        setMessage(getString(R.string.battery_optimization_description))
                        setPositiveButton(
                            getString(R.string.battery_optimization_title),
                            BatteryOptimizationListener(this@MainActivity),
                        )
                        setNegativeButton(
                            getString(R.string.cancel),
                            null,
                        )
                    }

                builder
                    .create()
                    .show()
            }
        }

        // binding is lateinit, so it must be assigned here before the button, the list or any
        // other code reads it.
        binding = AmActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.connectButton.setOnClickListener(ConnectButtonListener(this))

        val recyclerView = binding.serviceList.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        viewModel.services.observe(this) { adapter.submitList(it) }

        AccountHelperProvider.setListener(AccountHelperListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Both handled items return true, consuming the click even when the device is deactivated and
     * nothing is started.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_settings -> {
                if (!AccountMeterSdk.isDeviceDeactivated()) {
                    val context = ContextProvider.appContext
                    // ManualSyncLauncher is created inside a coroutine launched on
                    // AccountMeterState.scope, using the application context rather than this
                    // activity.
                    AccountMeterState.scope.launch {
                        ManualSyncLauncher(context)()
                    }
                }
                true
            }
            R.id.action_diagnostic -> {
                if (!AccountMeterSdk.isDeviceDeactivated()) {
                    // Calls endDgpAsync with the argument "forced"; it is skipped when the device
                    // is deactivated.
                    MonitorManager.endDgpAsync("forced")
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        AccountMeterSdk.acceptTerms()
        // The flag is set true after this block whatever the API level, so the channel is created
        // at most once while ReconnectNotifier.notificationShown stays true; below O no channel is
        // created.
        if (!ReconnectNotifier.notificationShown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel ReconnectNotifier posts to.
            val channel = NotificationChannel(
                "com.quavatix.accountmeter.demo.main_channel",
                getString(R.string.svc_mgr_notification_title),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
            // Register the channel with the system.
            val notificationManager: NotificationManager? =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(channel)
        }
        ReconnectNotifier.notificationShown = true

        // Warn when no WebView implementation is available or it is known unsupported (blocklisted)
        val webViewPackage =
            WebViewCompat.getCurrentWebViewPackage(ContextProvider.appContext)
        // A null package means no WebView implementation is available, so the blocklist check is
        // skipped and the warning dialog below is shown.
        if (webViewPackage != null) {
            val blocklist =
                AccountMeterSettings.get(
                    "accountMeterUnsupportedWebViewPackagePatterns",
                )
            // With no blocklist configured, any installed WebView is accepted and onResume ends
            // without a dialog.
            if (blocklist.isNullOrEmpty()) {
                return
            }

            try {
                val json = JSONArray(blocklist)
                var matched = false
                // Each entry is a regex matched with find(), so it can hit any part of the package
                // name; for example the pattern "webview" matches "com.android.webview". The loop
                // stops at the first hit, which leaves matched true.
                for (i in 0 until json.length()) {
                    val pattern =
                        json.getString(i)
                    matched =
                        Pattern
                            .compile(pattern)
                            .matcher(webViewPackage.packageName)
                            .find()
                    if (matched) {
                        AppLogger.logWarning(null, "Unsupported WebView package {1}", webViewPackage.packageName)
                        break
                    }
                }

                // No pattern matched, so the installed WebView is accepted.
                if (!matched) {
                    return
                }
            } catch (exception: Exception) {
                // An unreadable blocklist shows no warning
                return
            }
        }

        // Reached either when no WebView package exists or when a blocklist pattern matched; the
        // app name fills the message's format placeholder. The dialog is built again on every
        // resume while the condition holds.
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(getString(R.string.app_name))
            .setMessage(
                String.format(
                    getString(R.string.unsupported_webview_message),
                    getString(R.string.app_name),
                ),
            ).setPositiveButton(
                getString(R.string.ok),
                UnsupportedWebViewListener(),
            )
        builder.show()
    }

    override fun onStart() {
        super.onStart()
        // Redraws every row each time the activity becomes visible again, for example after
        // returning from a service's details screen.
        adapter.notifyDataSetChanged()
    }
}
