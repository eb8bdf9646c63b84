/*
 * Runs the app's one-time process startup. It first brings up Firebase and App Check. Only in the
 * main process, it then starts the usage monitor and account meter SDKs: it stores a
 * drift-corrected boot time, registers the meter core once, opens the meter database and marks the
 * scan start once terms are agreed. After that it builds the shared disk cache, the network client
 * with its user agent and image loader, the install referrer connection and the analytics tracker,
 * and applies the saved locale. Order matters: NetRequest must be initialized before its image
 * loader is set, and AnalyticsTracker.instance must be published before the locale event is
 * logged.
 */
package com.branelin.usagetracking.app

import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import cache.DiskCache
import com.branelin.usagetracking.R
import com.branelin.usagetracking.app.i18n.AppLocaleHelper
import com.branelin.usagetracking.service.NotificationProviderImpl
import com.branelin.usagetracking.SignInResultHandler
import com.branelin.usagetracking.SwipeWarningCallback
import com.branelin.usagetracking.util.FeatureFlags
import com.android.installreferrer.api.InstallReferrerClient
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.measurement.internal.NetLogConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.usagemonitor.android.UMSDK
import app.net.NetRequest
import app.net.core.NetClient
import app.net.core.NetConnection
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SharePartyApplication : Application(), Configuration.Provider {
    companion object {
        /**
         * Assigned only near the end of onCreate, so any read before that point throws
         * UninitializedPropertyAccessException.
         */
        lateinit var diskCache: DiskCache
    }

    /**
     * Assigned when onCreate starts the referrer connection and held for the life of the process.
     */
    lateinit var referrerClient : InstallReferrerClient

    /** WorkManager starts on demand with this configuration (the account meter's periodic sync). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()

        // Lets AppCompat inflate vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Must run before App Check below, which belongs to the default app.
        FirebaseApp.initializeApp(this)

        // Use the Play Integrity provider for App Check
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())

        // The usage monitor and account meter SDKs are only started in the main process.
        if (UMSDK.isMainProcess()) {
            // The partner client id comes from a string resource and is passed straight to
            // UMSDK.onAppStart.
            val partnerClientId = resources.getString(R.string.partner_client_id)
            val notificationProvider = NotificationProviderImpl()
            UMSDK.onAppStart(partnerClientId, notificationProvider)
            val callback = SwipeWarningCallback(1)
            FeatureFlags.fetchFlag(this, "android_app_boomerang_feature", callback)

            val monitor = com.quavatix.accountmeter.demo.ui.ReconnectNotifier()
            val core = com.quavatix.accountmeter.sdk.internal.core.CoreHolder
            com.quavatix.accountmeter.sdk.internal.core.CoreHolder.reconnectNotifier = monitor

            // Store the boot time, corrected by the recorded clock drift
            val currentTimeMillis = System.currentTimeMillis()
            // Boot instant equals the current wall time minus the time since boot, plus the value
            // read for the key clockDrift; for example 500 + 1,000,000 − 300,000 = 700,500 ms.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val bootDateTime = com.quavatix.accountmeter.sdk.internal.utils.ClockSync.readLong("clockDrift") +
                currentTimeMillis - elapsedRealtime
            val timeSettings = com.quavatix.accountmeter.sdk.internal.settings.TimeCorrectionSettings.instance
            val timeEditor = com.quavatix.accountmeter.sdk.internal.settings.StoreEditor(timeSettings.store)
            // Keys are collected so the editor is applied and the settings object notified only
            // when the stored boot time actually differs; an unchanged value writes nothing.
            val changedTimeKeys = HashSet<String>()
            if (timeSettings.store.getLong("bootDateTime") != bootDateTime) {
                changedTimeKeys.add("bootDateTime")
                // Settings values are stored as strings, so the Long is written with toString().
                timeEditor.modifications.put("bootDateTime", bootDateTime.toString())
            }
            if (changedTimeKeys.size > 0) {
                timeEditor.commit()
                timeSettings.onKeysAffected(changedTimeKeys)
            }
            com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("Timenow $currentTimeMillis")
            com.quavatix.accountmeter.sdk.internal.utils.AMLog.logV("Boot time $bootDateTime")
            com.quavatix.accountmeter.sdk.internal.utils.ClockSync.driftApplied = true

            // Once the SDK is activated, register the core and check the runtime permissions
            val coreSettings = com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
            if (coreSettings.store.getBoolean("sdkActivated")) {
                if (!coreSettings.store.getBoolean("sdkActivated")) {
                    val activationEditor = com.quavatix.accountmeter.sdk.internal.settings.StoreEditor(coreSettings.store)
                    val changedActivationKeys = HashSet<String>()
                    if (!coreSettings.store.getBoolean("sdkActivated")) {
                        changedActivationKeys.add("sdkActivated")
                        activationEditor.modifications.put("sdkActivated", true.toString())
                    }
                    if (changedActivationKeys.size > 0) {
                        activationEditor.commit()
                        coreSettings.onKeysAffected(changedActivationKeys)
                    }
                }
                // The flag set at the end of this block makes sure the core is added to the
                // settings list only once per process.
                if (!com.quavatix.accountmeter.sdk.internal.core.CoreHolder.registered) {
                    // The list is mutated under the settings object's lock because other threads
                    // may read or add to it.
                    synchronized(coreSettings) {
                        coreSettings.listeners.add(core)
                    }
                    com.quavatix.accountmeter.sdk.internal.settings.AccountMeterSettings.store
                    val context = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext
                    val deniedPermissions = ArrayList<String>()
                    val permissions = ArrayList<String>()
                    val requiredPermissions = com.quavatix.accountmeter.sdk.internal.utils.RequiredPermissions.permissions
                    // Copies the first two required permissions, so that array must hold at least
                    // two entries or this loop throws an index error.
                    for (i in 0 until 2) {
                        permissions.add(requiredPermissions[i])
                    }
                    for (permission in permissions) {
                        // A result of 0 is PackageManager.PERMISSION_GRANTED; every permission
                        // that is not granted is collected as denied.
                        if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                            continue
                        }
                        deniedPermissions.add(permission)
                    }
                    com.quavatix.accountmeter.sdk.internal.core.CoreHolder.registered = true
                }
            }

            val context = com.quavatix.accountmeter.sdk.internal.init.ContextProvider.appContext
            val databaseFactory = AccountMeterDatabase.Companion
            val scope = com.quavatix.accountmeter.sdk.internal.state.AccountMeterState.scope
            // The database handle is stored before the coroutine is launched on the same scope, so
            // the launched block can use it.
            com.quavatix.accountmeter.sdk.internal.state.AccountMeterState.database = databaseFactory.getDatabase(context, scope)
            scope.launch { com.quavatix.accountmeter.sdk.external.PruneOldSyncDataAction()() }
            com.quavatix.accountmeter.sdk.internal.serviceprocessors.ServiceProcessorManifest.loadManifest()
            val termsSettings = com.quavatix.accountmeter.sdk.internal.settings.InternalSettings2
            // The scan-start state is recorded only after the user has agreed to the terms;
            // otherwise this step is skipped on every launch.
            if (termsSettings.store.getBoolean("termsAgreed")) {
                com.quavatix.accountmeter.sdk.internal.core.MonitorManager.startTime = com.quavatix.accountmeter.sdk.internal.utils.ClockSync.currentTime()
                com.quavatix.accountmeter.sdk.internal.core.MonitorManager.startDgpAsync("startScanComplete")
            }
        }
        // Created on every process, not only the main one, so the disk cache is available wherever
        // the app runs.
        diskCache = DiskCache(this)

        val logger = NetLogConfig()
        if (!NetRequest.initialized) {
            val client = NetClient()
            val connection = NetConnection()
            connection.connectivityManager = getSystemService("connectivity") as ConnectivityManager
            // If the package lookup throws NameNotFoundException, the user agent carries an empty
            // version.
            var versionName: String? = ""
            try {
                versionName = (if (Build.VERSION.SDK_INT >= 33)
                    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(16384))
                else
                    packageManager.getPackageInfo(packageName, 16384)).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                // The version name stays empty
            }
            val configuration = resources.configuration
            val sdkInt = Build.VERSION.SDK_INT
            // API 24 and later expose a locale list, so the first entry is used; older versions
            // have only the single configuration locale.
            val locale = if (sdkInt >= 24) configuration.locales[0] else configuration.locale
            // Example result: "Linux; Android 33/13; <model> Build/<id>", with the model and build
            // id taken from the device.
            val osInfo = System.getProperty("os.name", "Linux") + "; Android " + sdkInt + "/" +
                Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID
            // Lowercasing with a fixed locale keeps the result independent of the device's default
            // locale, such as Turkish dotted-i rules.
            val language = locale.language.lowercase(Locale.TAIWAN)
            val country = locale.country.lowercase(Locale.TAIWAN)
            connection.userAgent = "ShareParty/$versionName ($osInfo) TelratixNetUtil/4 ($language-$country)"
            client.connection = connection
            connection.logger = logger

            com.google.mlkit.vision.common.internal.b_2.loadNetErrorTypes(this)
            // The client is stored only if nothing has initialized NetRequest in the meantime, so
            // an existing client is never replaced.
            if (!NetRequest.initialized) {
                NetRequest.initialized = true
                NetRequest.client = client
            }
        }
        // Guards the precondition for the image loader below: every later NetRequest.client access
        // needs the initialized client.
        if (!NetRequest.initialized) {
            throw RuntimeException("must call NetRequest.init(context) first")
        }

        val imageLoader = ImageLoader()
        if (!NetRequest.initialized) {
            throw RuntimeException("must call NetRequest.init(context) first")
        }
        // Attaches the loader to whichever client NetRequest holds, which is the one built above
        // unless it was already initialized.
        NetRequest.client!!.connection.imageLoader = imageLoader

        referrerClient = InstallReferrerClient.newBuilder(this).build()
        // The connection is asynchronous; InstallReferrerHandler receives the setup result along
        // with this application.
        referrerClient.startConnection(InstallReferrerHandler(this))

        FacebookSdk.sdkInitialize(applicationContext)

        AppEventsLogger.activateApp(this, null)
        // The tracker bundles Firebase Analytics, a Facebook app events logger and AppsFlyer, and
        // is filled in completely before it is published.
        val builder = AnalyticsTracker()
        builder.application = this
        builder.firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
        builder.appEventsLogger = AppEventsLogger.newLogger(applicationContext)
        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", null, applicationContext)
        appsFlyer.start(applicationContext)
        builder.appsFlyer = appsFlyer
        // Published only after all three backends are set, because the locale event below
        // dereferences instance with !!.
        AnalyticsTracker.instance = builder

        AppsFlyerLib.getInstance().registerConversionListener(this, AppsFlyerListener())

        val locale = AppLocaleHelper.getLocale(this)
        // The resolved locale is applied, but the event logs the code of the stored locale before
        // resolution.
        AppLocaleHelper.applyLocale(AppLocaleHelper.resolveLocale(this, locale))
        AnalyticsTracker.instance!!.logEvent("Locale", locale.code)
        // A second flag fetch, separate from the boomerang flag, runs last with its own result
        // callback.
        FeatureFlags.fetchFlag(this, "android_app_clarity_enabled", SignInResultHandler(this, 2))
    }
}
