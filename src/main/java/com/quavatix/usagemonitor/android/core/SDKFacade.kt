/*
 * Exposes the SDK's operations to the host app as one object that mostly hands work to shared
 * settings stores, registries and helpers. Switching users and entering or leaving guest mode are
 * done while holding a lock on GuestModeLauncher, so reads and switches never interleave.
 * Permission results, legal acceptance, language choice and update flags are written through
 * settings editors and committed before observers, notification providers or BroadcastQueue are
 * told. setInternalImplementations fills SupportProviderRegistry, so the getters that read
 * supportLib, isBricklink or notificationProviderEx reflect only what has been stored there. The
 * install referrer handler parses a query-style string and may start a zero-config request on a
 * background thread.
 */
package com.quavatix.usagemonitor.android.core

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Message
import android.os.PowerManager
import com.quavatix.usagemonitor.android.UMNotificationProvider
import com.quavatix.usagemonitor.android.UMNotificationProviderEx
import com.quavatix.usagemonitor.android.UMSDK
import com.quavatix.usagemonitor.android.accessibility.interprocess.InterprocessHub
import com.quavatix.usagemonitor.android.accessibility.mainprocess.AccessibilityStatus
import com.quavatix.usagemonitor.android.accessibility.mainprocess.GenericRulesManager
import com.quavatix.usagemonitor.android.custom.IAccountMeterLib
import com.quavatix.usagemonitor.android.custom.ISupportLib
import com.quavatix.usagemonitor.android.dgp.DgpFileFilter
import com.quavatix.usagemonitor.android.files.AppFileStore
import com.quavatix.usagemonitor.android.init.ContextProvider
import com.quavatix.usagemonitor.android.monitors.person.User
import com.quavatix.usagemonitor.android.receivers.BroadcastRegistrar
import com.quavatix.usagemonitor.android.receivers.BrowserLauncher
import com.quavatix.usagemonitor.android.settings.InternalSettings
import com.quavatix.usagemonitor.android.settings.MonitorToggle
import com.quavatix.usagemonitor.android.settings.PassiveSettings
import com.quavatix.usagemonitor.android.settings.LegalDocumentSettings
import com.quavatix.usagemonitor.android.settings.UserSettings
import com.quavatix.usagemonitor.android.strings.AppStringsManager
import com.quavatix.usagemonitor.android.utils.BroadcastQueue
import com.quavatix.usagemonitor.android.utils.MonitoringPermissions
import com.quavatix.usagemonitor.android.utils.RMLog
import com.quavatix.usagemonitor.android.utils.ServerDiagnosticsTask
import com.quavatix.usagemonitor.android.utils.VirtualClock
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Calendar
import java.util.LinkedHashMap

object SDKFacade {
    /**
     * Read from InternalSettings on every access, so it always reflects the last committed value.
     */
    val guestModeActive: Boolean
        get() = InternalSettings.getBoolean("guestModeActive")

    fun haveAllPermissionsForZeroConfig(context: Context): Boolean {
        return true
    }

    fun getAndroidPermissionsForZeroConfig(): List<String> {
        val result = ArrayList<String>()

        return result
    }

    /**
     * Both flags are passed straight through, and UserSettings decides which users match each
     * combination.
     */
    fun getUsers(active: Boolean, inactive: Boolean): ArrayList<User> {
        return UserSettings.shared.getUsers(active, inactive)
    }

    /**
     * Uses the same lock as setSingleActiveUser, so a read never sees a switch half done. Only the
     * first active user is returned, and when there is none, guest mode is ended before null is
     * returned.
     */
    fun getSingleActiveUser(): User? {
        synchronized(GuestModeLauncher)
        {
            val activeUsers = UserSettings.shared.getUsers(true, false)
            if (activeUsers.size > 0) {
                return activeUsers[0]
            } else {
                GuestModeLauncher.endGuestMode(ContextProvider.getApplicationContext())
                return null
            }
        }
    }

    fun setSingleActiveUser(user: User) {
        synchronized(GuestModeLauncher) {
            val context = ContextProvider.getApplicationContext()
            val userSettings = UserSettings.shared
            val existingActiveUsers = userSettings.getUsers(true, false)
            if (existingActiveUsers.size > 0) {
                val existingUser = existingActiveUsers[0]
                // Matching ids make reselecting the current user a no-op, so guest mode is left
                // alone and receivers are not registered again.
                if (existingUser.getId() == user.getId()) {
                    //Same user
                    return
                }

                // Only the first active user found is deactivated before the new one is activated.
                userSettings.setUserActive(existingUser, false)
            }
            userSettings.setUserActive(user, true)
            if (user.getCanBeMonitored()) {
                //end guest mode if applicable
                GuestModeLauncher.endGuestMode(context)
            } else {
                //begin guest mode if neccessary
                GuestModeLauncher.startGuestMode(context)
            }
            // Receivers are registered again after every real user change, and only once the
            // guest-mode decision has been made.
            BroadcastRegistrar.registerReceivers(context)
        }
    }

    fun runServerDiagnosticTests() {
        // Runs on a new thread so the caller is not blocked, and nothing here waits for the
        // outcome.
        Thread(ServerDiagnosticsTask()).start()
    }

    fun setInternalImplementations(
        supportLib: ISupportLib,
        accountMeterLib: IAccountMeterLib,
        notificationProviderEx: UMNotificationProviderEx,
        serverGroupId: String,
        isBrickLink: Boolean
    ) {
        SupportProviderRegistry.supportLib = supportLib
        SupportProviderRegistry.accountMeterLib = accountMeterLib
        SupportProviderRegistry.notificationProviderEx = notificationProviderEx
        SupportProviderRegistry.isBricklink = isBrickLink
        // An empty serverGroupId leaves any stored group id as it was, while the other four values
        // are always overwritten.
        if (serverGroupId.length > 0) {
            SupportProviderRegistry.serverGroupId = serverGroupId
        }

    }

    /**
     * Returns a file URL only when AppFileStore reports the file under htmlFiles, and null
     * otherwise. The path is resolved while holding the store's lock.
     */
    private fun buildHtmlFileUrl(fileName: String): String? {
        val store = AppFileStore
        if (store.hasFile("htmlFiles", fileName)) {
            val path = synchronized(store) {
                val dir = ContextProvider.getApplicationContext().getDir("htmlFiles", 0)
                File(dir, fileName).path
            }
            return "file:///" + path
        } else {
            return null
        }
    }

    /**
     * Each access checks the store again, so the URL is returned as soon as the file is present.
     */
    val localPrivacyPolicyFileUrl: String?
        get() = buildHtmlFileUrl("privacy.html")

    val localTermsFileUrl: String?
        get() = buildHtmlFileUrl("terms.html")

    val localLicenceFileUrl: String?
        get() = buildHtmlFileUrl("licence.html")

    val localFAQFileUrl: String?
        get() = buildHtmlFileUrl("faq.html")

    val appStartTime: Long
        get() = SupportProviderRegistry.appStartTime

    val buildDate: Calendar
        get() {
            val date = Calendar.getInstance()
            date.setTimeInMillis(1755787870907L)
            return date
        }

    val debugScreenHtml: String
        get() = DebugScreenHtmlBuilder().build()

    val supportEmailBody: String
        get() = SupportEmailBuilder().build()

    /**
     * Keeps a value per permission in MonitorToggle.store. A grant sets it to 1, and a denial adds
     * one to the old count after clamping it to at least 0. For example, a stored -1 becomes 1 and
     * a stored 2 becomes 3. Any other result code is ignored.
     */
    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        val settings = MonitorToggle.store
        val editor = settings.getEditor()

        // Only indices present in both arrays are read, so arrays of different lengths cannot
        // throw.
        val minLength = Math.min(permissions.size, grantResults.size)
        for (i in 0..<minLength) {
            val permission = permissions[i]
            val grantResult = grantResults[i]

            when (grantResult) {
                PackageManager.PERMISSION_GRANTED -> {
                    editor.set(permission, 1)
                }

                PackageManager.PERMISSION_DENIED -> {
                    val oldCount = Math.max(0, settings.getInteger(permission))
                    editor.set(permission, oldCount + 1)
                }
            }
        }

        // A single commit after the loop writes every change together.
        editor.commit()
    }

    fun havePermissionsToPromptFor(context: Context): Boolean {
        return MonitoringPermissions.canPrompt(context)
    }

    fun havePermissionsBeenDenied(context: Context): Boolean {
        return MonitoringPermissions.hasBeenDenied(context)
    }

    /**
     * Returns FEATURE_NOT_ENABLED unless both passive flags are on. Otherwise the onboarding flag
     * in InternalSettings decides between granted and required.
     */
    fun  getReportInstalledAppsPermissionStatus() : UMSDK.PermissionStatus
    {
        val p = PassiveSettings

        if (p.getBoolean("androidAppReportInstalledApps") &&
            p.getBoolean("enableMonitor_app")) {
            if (InternalSettings.getBoolean("onboardingReportInstalledAppsPermissionGranted")) {
                return UMSDK.PermissionStatus.PERMISSION_GRANTED
            } else {
                return UMSDK.PermissionStatus.PERMISSION_REQUIRED
            }
        } else {
            return UMSDK.PermissionStatus.FEATURE_NOT_ENABLED
        }
    }

    /**
     * Does nothing unless MonitorManager.canMonitor() is true, and the upload runs on its own
     * thread.
     */
    fun uploadDgpFiles() {
        if (MonitorManager.canMonitor()) {
            Thread { MonitorManager.uploadDgpFilesBlocking() }.start()
        }
    }

    fun legalsNeedAccepting(): Boolean {
        val lManager =  TermsManager

        return lManager.isTermsAcceptanceRequired()
    }

    /**
     * Each document is recorded only if its displayed URL is non-empty and equal to the downloaded
     * URL, so accepting an out-of-date page stores nothing for it. Hash and version come from the
     * downloaded settings, a null is stored as an empty string, and both documents get the same
     * virtual time.
     */
    fun recordLegalsAccepted(
        displayedTermsUrl: String?,
        displayedPrivacyPolicyUrl: String?,
    ) {
        val lManager =  TermsManager
        val store = LegalDocumentSettings.store
        val editor = store.getEditor()
        val now = VirtualClock.getCurrentVirtualTime()
        val p = LegalDocumentSettings.store
        val remoteTermsUrl = p.getString("downloadedTermsUrl")
        val remotePrivacyPolicyUrl = p.getString("downloadedPrivacyPolicyUrl")

        if ((displayedTermsUrl != null && displayedTermsUrl.length != 0) &&
            (displayedTermsUrl == remoteTermsUrl)
        ) {
            val termsHash = p.getString("downloadedTermsHash")
            val termsVersion = p.getString("downloadedTermsVersion")

            editor.set("acceptedTermsUrl", remoteTermsUrl)
            editor.set("acceptedTermsHash", termsHash ?: "")
            editor.set("acceptedTermsVersion", termsVersion ?: "")
            editor.set("acceptedTermsVirtualTime", now)
        }

        if ((displayedPrivacyPolicyUrl != null && displayedPrivacyPolicyUrl.length != 0) &&
            (displayedPrivacyPolicyUrl == remotePrivacyPolicyUrl)
        ) {
            val policyHash = p.getString("downloadedPrivacyHash")
            val policyVersion = p.getString("downloadedPrivacyVersion")

            editor.set(
                "acceptedPrivacyPolicyUrl", remotePrivacyPolicyUrl
            )
            editor.set("acceptedPrivacyHash", policyHash ?: "")
            editor.set("acceptedPrivacyVersion", policyVersion ?: "")
            editor.set("acceptedPrivacyVirtualTime", now)
        }

        
        // The commit comes before the observers and the monitoring start so that they read the new
        // acceptance. Everything after it runs even when neither document matched.
        editor.commit()

        // Personal-data logging is turned off on every call, whether or not anything matched.
        RMLog.enablePersonalData = false


        val provider = SupportProviderRegistry.notificationProviderEx
        if (provider != null) {

            provider.cancelLegalDocumentsUpdateNotification(ContextProvider.getApplicationContext())
        }

        RMLog.logV("LegalDocumentsManager accepted terms: $displayedTermsUrl")

        RMLog.logV("LegalDocumentsManager accepted privacy policy: $displayedPrivacyPolicyUrl")

        lManager.notifyObservers()

        // Monitoring is requested with the reason "registration" only after the observers have
        // been notified.
        MonitorManager.startMonitoringAsync("registration")
    }

    fun haveDgpFilesToUpload() : Boolean
    {
        // The directory is created if it is missing. A null from listFiles is treated the same as
        // finding no matching files.
        val directory = DgpStorage.directory
        directory.mkdirs()
        val matchingFiles = directory.listFiles(DgpFileFilter())
        if (matchingFiles != null && matchingFiles.size > 0)
            return true
        else
            return false
    }


    /**
     * Returns false when there is no ConnectivityManager or no active network, and true only when
     * the active network is connected.
     */
    fun haveNetworkConnection(context: Context): Boolean {
        val manager = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
        if (manager != null) {
            val info = manager.getActiveNetworkInfo()
            return info != null && info.isConnected()
        }
        return false
    }

    val isAppUpdateAvailable : Boolean
    get()
    {
        val settings = InternalSettings
        return settings.getBoolean("appUpdateAvailable")
    }

    val supportLib: ISupportLib?
        get() = SupportProviderRegistry.supportLib

    val isBricklink : Boolean
        get() = SupportProviderRegistry.isBricklink

    val displayLanguageTag : String
        get() = AppStringsManager.getSelectedLanguageTag()

    /**
     * A null countryCode is passed to joinLocale unchanged. The provider is told only after the
     * commit, so it reads the new tag.
     */
    fun setUserSelectedLanguage(languageCode : String, countryCode : String?)
    {
        var editor = InternalSettings.getEditor()
        editor.set("userSelectedLanguageTag", AppStringsManager.joinLocale(languageCode, countryCode))
        editor.commit()
        var context =  ContextProvider.getApplicationContext()
        val provider = SupportProviderRegistry.notificationProviderEx
        if (provider != null) {
            provider!!.onLocaleChanged(context);
        }
    }

    /**
     * Removing the key returns the choice to whatever AppStringsManager uses when no tag is
     * stored.
     */
    fun revertUserSelectedLanguage()
    {
        var editor = InternalSettings.getEditor()
        editor.remove("userSelectedLanguageTag")
        editor.commit()
        var context =  ContextProvider.getApplicationContext()
        val provider = SupportProviderRegistry.notificationProviderEx
        if (provider != null) {
            provider.onLocaleChanged(context);
        }
    }


    fun deviceIsIgnoringBatteryOptimisations() : Boolean
    {

        val context = ContextProvider.getApplicationContext()
        // With no PowerManager the method reports true, as if optimisations were already being
        // ignored.
        val powerMan = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerMan != null)
        {
            return powerMan.isIgnoringBatteryOptimizations(context.packageName)
        }
        else
        {
            return true
        }
    }

    /**
     * The lookup runs while holding the AppStringsManager lock. It tries the strings map for the
     * selected tag first and falls back to localeStrings, returning null when neither has the key.
     * The two branches differ only in the fallback tag: Bricklink uses the selected tag, and the
     * other branch uses getLocaleTag(false).
     */
    fun getAppString(resourceKey: String): String? {
            val mgr = AppStringsManager
            synchronized(mgr) {
                if (isBricklink) {
                    // the fallback strings are also looked up with the selected language tag
                    val selectedLanguageTag = AppStringsManager.getSelectedLanguageTag()

                    val screenLocalResource = AppStringsManager.strings.get(resourceKey)
                    val regionText = screenLocalResource?.findForLanguageTag(selectedLanguageTag)
                    if (regionText != null) {
                        return regionText

                    } else {
                        val bundleString = AppStringsManager.localeStrings.get(resourceKey)

                        if (bundleString != null) {
                            return bundleString.findForLanguageTag(selectedLanguageTag)
                        } else {
                            return null
                        }
                    }
                } else {
                    val screenLocalResource = AppStringsManager.strings.get(resourceKey)

                    val regionText = screenLocalResource?.findForLanguageTag(AppStringsManager.getSelectedLanguageTag())
                    if (regionText != null) {
                        return regionText
                    } else {
                        var bundleString = AppStringsManager.localeStrings.get(resourceKey)

                        if (bundleString != null) {
                            return bundleString.findForLanguageTag(
                                AppStringsManager.getLocaleTag(
                                    false
                                )
                            )
                        } else {
                            return null
                        }
                    }
                }
            }
        }

    fun onInstallReferrerResultFromPlayStore(referrer : String?)
    {
        RMLog.logV("onInstallReferrerResultFromPlayStore referrer = " + referrer)
        // A non-empty referrer is saved as installReferrer before it is parsed.
        if (referrer != null && referrer.length > 0)
        {
            val passiveSettings = PassiveSettings
            val passiveSettingsEdit = passiveSettings.getEditor()
            passiveSettingsEdit.set("installReferrer", referrer)
            passiveSettingsEdit.commit()
        }
        var provId : String? = null
        if ((referrer != null) && (referrer.length > 0)) {
            // The referrer is split on "&" and trailing empty pieces are dropped. Each piece
            // containing "=" is URL-decoded into a key and value, pieces without "=" are skipped,
            // and a later duplicate key overwrites an earlier one. For example,
            // "utm_medium=zeroconfig&utm_content=a%20b" gives a provId of "a b".
            val kvpairs = referrer!!.split(Regex("&")).dropLastWhile { it.isEmpty() }.toTypedArray()
            val dict = LinkedHashMap<String, String>()
            try {
                for (kvpair in kvpairs) {
                    val splitter = kvpair.indexOf("=")
                    if (splitter != -1) {
                        val key = URLDecoder.decode(kvpair.substring(0, splitter), "UTF-8")
                        val value = URLDecoder.decode(kvpair.substring(splitter + 1), "UTF-8")
                        dict[key!!] = value!!
                    }
                }
            }
            catch (e :UnsupportedEncodingException)
            {
                RMLog.logV("ZeroConfigParser failed to parse install referrer " + e.message);
            }
            catch (e :IllegalArgumentException)
            {
                RMLog.logV("ZeroConfigParser failed to parse install referrer " + e.message);
            }

            var medium = dict["utm_medium"]

            // The provider id is taken only when the medium is exactly "zeroconfig".
            if ((medium != null) && (medium == "zeroconfig")) {
                provId = dict["utm_content"]
            }
        }

        RMLog.logV("onInstallReferrerResultFromPlayStore provId = " + provId)

        if ((provId != null) && (provId.length > 0))
        {
            ZeroConfigRequest.lastUsername = null
            ZeroConfigRequest.lastCredentials = null
            ZeroConfigRequest.lastProvId = provId
            // The request runs on its own thread, so this method returns before it finishes.
            val request = ZeroConfigRequest(provId, null, null, null)
            Thread(Runnable {
                request.execute()
            }).start()
        }
        else
        {
                // When no provider id was found, -1 is posted to BroadcastQueue instead of
                // starting a request.
                BroadcastQueue.post(-1)
        }

    }

    fun registerWithZeroConfigFromReferrer() {
        // The account lookup runs on a new thread, and nothing waits for its result.
        val setupThread = Thread(Runnable {
            MeterAccountManager.getInstance().getMeterAccountInfo()
        })
        setupThread.start()
    }

    fun openBrowserLauncherLink(context: Context)
    {
        BrowserLauncher.launch(context);
    }

    fun getNotificationProvider(): UMNotificationProvider? {
        return SupportProviderRegistry.notificationProvider
    }

    fun getNotificationProviderEx(): UMNotificationProviderEx? {
        return SupportProviderRegistry.notificationProviderEx
    }

    fun getGenericRules() : String?
    {
        return GenericRulesManager.getGenericRules()
    }

    /**
     * True when the user enabled the accessibility service but it is not connected.
     */
    fun accessibilityErrorDetected() : Boolean
    {
        return AccessibilityStatus.isAccessibilityServiceEnabled() && !AccessibilityStatus.isAccessibilityServiceActive()

    }

    fun showRecentsScreen()
    {
        // message 3 asks the accessibility process to open the recents screen
        val msg = Message.obtain(null, 3)
        InterprocessHub.connection.send(msg)
    }

    fun checkForAppUpdate()
    {
        var p = PassiveSettings
        // Asks supportLib only when androidShowAppUpdateAvailable is set and a supportLib has been
        // registered.
        if (p.getBoolean("androidShowAppUpdateAvailable"))
        {

            var provider = supportLib
            if (provider != null)
            {
                provider!!.checkForAppUpdate()
            }
        }
    }

    fun onAppUpdateAvailable()
    {
        val i = InternalSettings
        val ied = i.getEditor()
        // The flag is committed before the notification and notifyChanged, so listeners read true.
        ied.set("appUpdateAvailable", true)
        ied.commit()

        var context = ContextProvider.getApplicationContext()
        val provider = SupportProviderRegistry.notificationProviderEx
        if (provider != null)
        {
            provider!!.showAppUpdateNotification(context)
        }

        BroadcastQueue.notifyChanged()

    }

    fun onAppUpdateStarted()
    {
        val i = InternalSettings
        val ied = i.getEditor()
        // Mirrors onAppUpdateAvailable: it clears the flag, cancels the notification and then
        // notifies listeners.
        ied.set("appUpdateAvailable", false)
        ied.commit()

        val context = ContextProvider.getApplicationContext()
        val provider = SupportProviderRegistry.notificationProviderEx
        if (provider != null)
        {
            provider!!.cancelAppUpdateNotification(context)
        }
        BroadcastQueue.notifyChanged()

    }

    fun startMonitoringForOnboarding(context: Context)
    {
            // Makes the same start call as recordLegalsAccepted, but with the context the caller
            // passes in.
            MonitorManager.startMonitoringAsync("registration")
    }
}
