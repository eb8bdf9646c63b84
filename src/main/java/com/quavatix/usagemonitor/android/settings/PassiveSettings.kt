/*
 * Holds the passive-monitoring settings as a single object. It seeds a persistent store with
 * default values, builds the registration, settings and upload URLs from a server id, and offers a
 * few reads over the stored values. The object's initializer calls createDefaults(false) once.
 * That call reads the server id, device id and install referrer, optionally clears the store,
 * writes those three back with the URLs that getServerUrls builds, then writes every other default
 * and commits. updateUrls reuses getServerUrls to rewrite only the server id and URL keys, and
 * getDgpFilterSpec and isRegistered read the same store through the key strings gathered in
 * PassiveKeys.
 */
package com.quavatix.usagemonitor.android.settings

import com.quavatix.usagemonitor.android.core.SupportProviderRegistry
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.BOOL_HELP_ENABLED
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.BOOL_ONBOARDING_REQUIRE_AUTO_START
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.BOOL_ONBOARDING_REQUIRE_BACKGROUND_POWER_USAGE
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.BOOL_ONBOARDING_REQUIRE_BACKGROUND_RUNNING
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.BOOL_ONBOARDING_REQUIRE_LOCK_THE_APP
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.BOOL_PROMPT_FOR_USAGE_STATS_PERMISSION
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.BOOL_SUPPORT_SCREEN_ENABLED
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_ACCESSIBILITY_MAX_EVENT_AGE
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_APP_RUNNING_NOTIFICATION_PRIORITY
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_BROWSER_LAUNCHER_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_CPU_POLL_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_DGP_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_DGP_UPLOAD_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_DISPLAY_BRIGHTNESS_POLL_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_DISPLAY_BRIGHTNESS_VALUE_THRESHOLD
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_HEARTBEAT_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_HOLIDAY_MODE_MAX_DAYS
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_LOCATION_POLL_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_MEDIA_MONITOR_BROWSER_SERVICE_POLL_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_MIN_API_LEVEL_FOR_ACCESSIBILITY
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_MIN_API_LEVEL_FOR_USAGE_STATS
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_NETWORK_REQUIRED_SIGNAL_STRENGTH_CHANGE
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_NETWORK_REQUIRED_TIME_SINCE_SIGNAL_STRENGTH_CHANGE
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_PASSIVE_SETTINGS_REVISION
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_PERSON_GOOGLE_ACCOUNTS_POLL_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_POWER_REQUIRED_BATTERY_LEVEL_CHANGE
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_SETTINGS_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_TAG_MEASUREMENT_MODE
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_USAGE_STATS_MAXIMUM_STITCHING_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_VPN_MAX_PERMISSION_REJECTED_COUNT
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_VPN_TLS_MODIFICATION_MAX_RECORDS
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.INT_VPN_TLS_MODIFICATION_TIMER_INTERVAL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.LONG_DGP_UPLOAD_FILE_SIZE_THRESHOLD
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.LONG_JITTER_THRESHOLD
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.LONG_LAST_BROWSER_LAUNCHER_NOTIFICATION_TIME
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_BROWSER_LAUNCHER_NOTIFICATION_TEXT
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_BROWSER_LAUNCHER_NOTIFICATION_TITLE
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_BROWSER_LAUNCHER_URL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_DEVICE_ID_GUID
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_DGP_UPLOAD_URL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_GET_SETTINGS_URL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_INSTALL_REFERRER
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_IPV4_TIME_SYNC_URL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_IPV6_TIME_SYNC_URL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_PASSIVE_CLIENT_KEY
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_REGISTRATION_URL
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_SERVER_GROUP_ID
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_SUPPORT_PASSCODE
import com.quavatix.usagemonitor.android.settings.PassiveSettings.PassiveKeys.STR_USER_FAMILY_MEMBERS
import com.quavatix.usagemonitor.android.utils.RMLog

/**
 * Being a Kotlin object there is exactly one instance, and every method here works on the
 * persistentStore and observers inherited from SettingsStore, so all callers share the same
 * stored values and listener list.
 */
object PassiveSettings : SettingsStore("PassiveSettings") {
  init {
    // Runs once, on first access to the object and after the base class is set up; with clearFirst
    // false the helper.clear() step inside createDefaults is skipped.
    createDefaults(false)
  }

  /**
   * Reads the value stored under the "revision" key; createDefaults seeds it with 0, so a store
   * holding only defaults reports revision 0 until another value is stored.
   */
  override fun getSettingsRevision() = getInteger(INT_PASSIVE_SETTINGS_REVISION)

  /**
   * Returns whatever is stored under the settings URL key, which getServerUrls supplies only for a
   * recognised server id; for an unknown id neither createDefaults nor updateUrls writes this key.
   */
  override fun getUrlForSettingsRequest() = getString(STR_GET_SETTINGS_URL)

  /**
   * Hands the same set of changed keys to every registered observer, in the list's iteration
   * order; with no observers the call does nothing.
   */
  override fun postSettingsChangedEvent(keysAffected: Set<String>) =
    observers.forEach { it.onSettingsChanged(keysAffected) }

  /**
   * Get the urls associated with a server id
   */
  fun getServerUrls(serverId: String): ArrayList<Pair<String, String>> {
    // At most four pairs are ever added: the server id always, plus two API URLs and one upload
    // URL for a recognised id, so the initial capacity of 5 never has to grow.
    val urls = ArrayList<Pair<String, String>>(5)
    // Both roots stay null for an unrecognised id, and that null is what suppresses the URL
    // entries further down.
    var apiRoot: String? = null
    var dgpRoot: String? = null

    // Mark the domain and set the api/dgp roots accordingly
    urls.add(Pair(STR_SERVER_GROUP_ID, serverId))
    // Matching is exact string equality, so any difference in case or an extra trailing slash
    // sends serverId to the else branch.
    when (serverId) {
      "www.panel-server.example" -> {
        // Each root ends with a slash so that the path suffixes below can be appended with no
        // separator of their own.
        // The system property usagemonitor.server.url points both roots at another server.
        apiRoot = System.getProperty("usagemonitor.server.url", "https://api.vendor.example/")
        dgpRoot = System.getProperty("usagemonitor.server.url", "https://upload.panel-server.example/")
      }
      "dev.panel-server.example" -> {
        // This id uses different hosts for its API and upload roots than the first id does; the
        // path suffixes appended later are identical for both.
        apiRoot = "https://api-dev.vendor-dev.example/"
        dgpRoot = "https://api.vendor-dev.example/"
      }
      else -> RMLog.logW("PassiveSettings.getServerUrls - unknown server id: $serverId")
    }

    // Create and add the standard url set
    if (apiRoot != null) {
      // For example, a root ending in "/" followed by "v1/registration" gives the registration
      // URL; the settings URL on the next line differs only in its last path segment.
      urls.add(Pair(STR_REGISTRATION_URL, "${apiRoot}v1/registration"))
      urls.add(Pair(STR_GET_SETTINGS_URL, "${apiRoot}v1/settings"))
    }
    // Checked on its own rather than together with apiRoot, although both recognised ids set the
    // two roots as a pair.
    if (dgpRoot != null) {
      urls.add(Pair(STR_DGP_UPLOAD_URL, "${dgpRoot}v1/dgp"))
    }
    // Callers treat each pair as a key and value to store, so the first pair always makes the
    // server id itself one of the written settings.
    return urls
  }

  /**
   * Set all the default values, optionally clearing ALL current values
   */
  override fun createDefaults(clearFirst: Boolean) {
    // Get the current values of the domain and two keys
    val helper = SettingsDefaults(persistentStore)
    // Read before the optional clear so they can be written back after it; these three are the
    // only stored values this method carries across a clear.
    val domain = getString(STR_SERVER_GROUP_ID)
    val deviceId = getString(STR_DEVICE_ID_GUID)
    val installReferrer = getString(STR_INSTALL_REFERRER)

    // Put back the three saved keys.
    // If we have a domain, generate and add the urls for that domain
    if (clearFirst) helper.clear()
    // orEmpty turns a missing value into an empty string, so all three keys receive a value even
    // on a fresh store.
    helper.putString(STR_SERVER_GROUP_ID, domain.orEmpty())
    helper.putString(STR_DEVICE_ID_GUID, deviceId.orEmpty())
    helper.putString(STR_INSTALL_REFERRER, installReferrer.orEmpty())
    // An empty or missing domain falls back to SupportProviderRegistry.serviceDomain; if
    // getServerUrls does not recognise the id it is given, only the server-id pair returns and no
    // URL keys are written.
    val serverUrls = if (domain.isNullOrEmpty()) getServerUrls(SupportProviderRegistry.serviceDomain) else getServerUrls(domain)

    // Default the urls
    for ((key, value) in serverUrls) {
      // The first pair is the server id, so that key is written a second time here, now with the
      // id the URLs were built from; on a store with no domain that is the default domain rather
      // than the empty string.
      helper.putString(key, value)
      // Logged at verbose level, one line per pair written.
      RMLog.logV("setDefault $key = $value")
    }

    // Main defaults
    helper.putInt(0, INT_PASSIVE_SETTINGS_REVISION)
    // putInt and putLong take the value first and the key second, the reverse of putString and
    // putBoolean.
    helper.putInt(1000, INT_USAGE_STATS_MAXIMUM_STITCHING_INTERVAL)
    helper.putInt(5, INT_MEDIA_MONITOR_BROWSER_SERVICE_POLL_INTERVAL)
    // All four onboarding requirements default to true.
    helper.putBoolean(BOOL_ONBOARDING_REQUIRE_AUTO_START, true)
    helper.putBoolean(BOOL_ONBOARDING_REQUIRE_BACKGROUND_POWER_USAGE, true)
    helper.putBoolean(BOOL_ONBOARDING_REQUIRE_BACKGROUND_RUNNING, true)
    helper.putBoolean(BOOL_ONBOARDING_REQUIRE_LOCK_THE_APP, true)
    // The literal equals PassiveKeys.STR_DASHBOARD_URL_LABEL, so this writes the same stored key
    // as that constant.
    helper.putString("dashboardUrlLabel", "")
    helper.putString(STR_SUPPORT_PASSCODE, "<support-passcode>")
    helper.putString(STR_USER_FAMILY_MEMBERS, "")
    // Both time-sync URLs are fixed values and do not depend on the server id.
    helper.putString(STR_IPV4_TIME_SYNC_URL, "https://config.vendor-prod.example/")
    helper.putString(STR_IPV6_TIME_SYNC_URL, "https://config-ipv6.vendor-prod.example/")

    // Common support defaults
    helper.putBoolean(BOOL_SUPPORT_SCREEN_ENABLED, true)
    helper.putInt(0, INT_DISPLAY_BRIGHTNESS_POLL_INTERVAL)
    helper.putInt(1, INT_DISPLAY_BRIGHTNESS_VALUE_THRESHOLD)
    // A network update event needs a signal-strength change of at least 5, and the time since the
    // last change is checked against 300.
    helper.putInt(5, INT_NETWORK_REQUIRED_SIGNAL_STRENGTH_CHANGE)
    helper.putInt(300, INT_NETWORK_REQUIRED_TIME_SINCE_SIGNAL_STRENGTH_CHANGE)
    // A battery update event needs the battery level to change by at least 5.
    helper.putInt(5, INT_POWER_REQUIRED_BATTERY_LEVEL_CHANGE)
    // The browser launcher URL, title and text all start empty, and the last notification time
    // starts at 0.
    helper.putString(STR_BROWSER_LAUNCHER_URL, "")
    helper.putString(STR_BROWSER_LAUNCHER_NOTIFICATION_TITLE, "")
    helper.putString(STR_BROWSER_LAUNCHER_NOTIFICATION_TEXT, "")
    helper.putInt(604800, INT_BROWSER_LAUNCHER_INTERVAL)
    helper.putLong(0, LONG_LAST_BROWSER_LAUNCHER_NOTIFICATION_TIME)
    // Holiday mode may last at most 20 days.
    helper.putInt(20, INT_HOLIDAY_MODE_MAX_DAYS)
    // The key comments give these intervals in seconds: the DGP is polled every 1800 s, which is
    // 30 minutes, and uploaded every 3600 s, which is one hour.
    helper.putInt(1800, INT_DGP_INTERVAL)
    helper.putInt(51200, LONG_DGP_UPLOAD_FILE_SIZE_THRESHOLD)
    helper.putInt(3600, INT_DGP_UPLOAD_INTERVAL)
    // CPU is polled every 2 seconds and Google accounts every 900 seconds, which is 15 minutes,
    // using the seconds stated on those keys.
    helper.putInt(2, INT_CPU_POLL_INTERVAL)
    helper.putInt(900, INT_PERSON_GOOGLE_ACCOUNTS_POLL_INTERVAL)
    // Settings are pulled every 3600 seconds (one hour) and a heartbeat is sent every 900 seconds
    // (15 minutes).
    helper.putInt(3600, INT_SETTINGS_INTERVAL)
    helper.putInt(900, INT_HEARTBEAT_INTERVAL)
    helper.putBoolean(BOOL_HELP_ENABLED, true)
    // The key's comment makes 3 the maximum number of VPN permission rejections.
    helper.putInt(3, INT_VPN_MAX_PERMISSION_REJECTED_COUNT)
    helper.putInt(5, INT_VPN_TLS_MODIFICATION_MAX_RECORDS)
    helper.putInt(600, INT_VPN_TLS_MODIFICATION_TIMER_INTERVAL)

    // Location is polled every 30 seconds.
    helper.putInt(30, INT_LOCATION_POLL_INTERVAL)
    helper.putLong(2*1000L, LONG_JITTER_THRESHOLD) // 2 seconds in ms

    // An accessibility event may persist for at most 2000 ms, which is two seconds.
    helper.putInt(2000, INT_ACCESSIBILITY_MAX_EVENT_AGE)
    helper.putInt(3, INT_APP_RUNNING_NOTIFICATION_PRIORITY)
    // Android API levels 19 and 21 are the minimum levels for using the accessibility service and
    // usage stats.
    helper.putInt(19, INT_MIN_API_LEVEL_FOR_ACCESSIBILITY)
    helper.putInt(21, INT_MIN_API_LEVEL_FOR_USAGE_STATS)
    // Prompting for the usage stats permission is on by default.
    helper.putBoolean(BOOL_PROMPT_FOR_USAGE_STATS_PERMISSION, true)
    helper.putInt(1, INT_TAG_MEASUREMENT_MODE)

    // Persist the defaults
    helper.commit()
  }

  /**
   * Get the key suffixes stored under the given filter prefix
   */
  fun getDgpFilterSpec(filterPrefix: String) : Array<String>
  {
    // Gathers the remainder of every matching key after the prefix and its dot, in the order
    // getAllKeys yields the keys.
    val filters = ArrayList<String>()
    // The dot is appended here, so a key must continue with a dot after the prefix: with
    // filterPrefix "dgp", the key "dgp.apps" yields "apps" while "dgpapps" does not match.
    val prefix = filterPrefix + "."
    // The prefix length with its dot is where each kept suffix starts.
    val len = prefix.length
    val filterSpecKeys = persistentStore.getAllKeys()
    for (key in filterSpecKeys) {
      // Disabled keys are left out even when the prefix matches; a key equal to the prefix plus
      // its dot yields an empty suffix.
      if (key.startsWith(prefix) && !persistentStore.isDisabled(key)) {
        filters.add(key.substring(len))
      }
    }
    // Returns an empty array, not null, when no key matches.
    return filters.toTypedArray()
  }

  /**
   * Get whether we think client is already registered, that is, if we have a passive client key stored.
   */
  val isRegistered: Boolean
    get() {
      // Registration is judged only by a non-empty client key; createDefaults does not write this
      // key back after clearing.
      val clientKey = getString(STR_PASSIVE_CLIENT_KEY)
      // A null and an empty client key both count as not registered.
      return !(clientKey.isNullOrEmpty())
    }

  /**
   * Set the urls from a new domain, overriding existing ones (no settings pull is made)
   */
  fun updateUrls(serverGroupId: String) {
    // Unlike createDefaults, this puts only the pairs from getServerUrls, including the server id
    // itself; no other key is put.
    val helper = SettingsDefaults(persistentStore)
    // For an unrecognised id the list holds only the server-id pair, so the new id is stored but
    // this call writes no URL keys.
    val serverUrls = getServerUrls(serverGroupId)
    // Set the URLs directly, replacing existing values
    for ((key, value) in serverUrls) {
      // Writes through helper.values directly instead of the putString path that createDefaults
      // uses.
      helper.values.put(key, value)
      RMLog.logV("set $key = $value")
    }
    // As in createDefaults, the helper's writes end with a single commit.
    helper.commit()
  }

  /**
   * Struct for consts of keys in the PassiveSettings
   */
  object PassiveKeys {

    // Here we declare all of the keys
    /**
     * Revision of settings
     */
    const val INT_PASSIVE_SETTINGS_REVISION = "revision"

    // User info
    const val STR_PASSIVE_CLIENT_KEY = "clientId"
    /**
     * No default is written for the display name.
     */
    const val STR_DISPLAY_NAME = "displayName"

    // Server and URLs
    const val STR_SERVER_GROUP_ID = "serverDomainUrl"
    /**
     * The three URL keys are filled only by getServerUrls; besides the server id they are the only
     * keys updateUrls writes.
     */
    const val STR_REGISTRATION_URL = "urlRegistration"
    const val STR_GET_SETTINGS_URL = "urlGetSettings"
    const val STR_DGP_UPLOAD_URL = "urlDgpUpload"

    // App tuning elements
    /**
     * App main notification priority
     */
    const val INT_APP_RUNNING_NOTIFICATION_PRIORITY = "androidAppRunningNotificationPriority"
    /**
     * Minimum API level to allow use of accessibility service
     */
    const val INT_MIN_API_LEVEL_FOR_ACCESSIBILITY = "androidMinAPILevelForAccessibility"
    /**
     * Minimum API level to allow use of usage stats
     */
    const val INT_MIN_API_LEVEL_FOR_USAGE_STATS = "androidMinAPILevelForUsageStats"

    // Settings
    /**
     * The interval in seconds to pull down settings files.
     */
    const val INT_SETTINGS_INTERVAL = "settingsInterval"

    // Samplers
    /**
     * The interval in seconds to send a heartbeat.
     */
    const val INT_HEARTBEAT_INTERVAL = "heartbeatInterval"

    /**
     * The interval in seconds to poll CPU
     */
    const val INT_CPU_POLL_INTERVAL = "cpuPollInterval"

    /**
     * The interval in seconds to poll for the latest Google Accounts linked to the phone
     */
    const val INT_PERSON_GOOGLE_ACCOUNTS_POLL_INTERVAL = "personGoogleAccountsPollInterval"

    /**
     * Display brightness sampling interval in seconds
     */
    const val INT_DISPLAY_BRIGHTNESS_POLL_INTERVAL = "displayBrightnessPollInterval"
    /**
     * Display brightness value threshold
     */
    const val INT_DISPLAY_BRIGHTNESS_VALUE_THRESHOLD = "displayBrightnessValueThreshold"

    /**
     * The interval in seconds to poll location
     */
    const val INT_LOCATION_POLL_INTERVAL = "locationPollInterval"
    /**
     * The jitter threshold in milliseconds
     */
    const val LONG_JITTER_THRESHOLD = "jitterThreshold"

    /**
     * Maximum age (in milliseconds) to allow an accessibility event to persist
     */
    const val INT_ACCESSIBILITY_MAX_EVENT_AGE = "accessibilityMaxEventAge"

    /**
     * No defaults are written for the three traffic-stats keys.
     */
    const val INT_TRAFFIC_STATS_POLL_INTERVAL = "networkTrafficStatsPollInterval"
    const val INT_TRAFFIC_STATS_SHORT_TERM_THRESHOLD = "networkTrafficStatsShortTermThreshold"
    const val INT_TRAFFIC_STATS_LONG_TERM_THRESHOLD = "networkTrafficStatsLongTermThreshold"

    /**
     * One of the three values createDefaults carries across a clear.
     */
    const val STR_INSTALL_REFERRER = "installReferrer"
    /**
     * Defaults to 1000.
     */
    const val INT_USAGE_STATS_MAXIMUM_STITCHING_INTERVAL = "androidUsageStatsMaximumStitchingInterval"

    /**
     * The max number of VPN permission rejections
     */
    const val INT_VPN_MAX_PERMISSION_REJECTED_COUNT = "vpnMaxPermissionRejectedCount"

    /**
     * Holiday mode
     */
    const val BOOL_HOLIDAY_MODE_ENABLED = "holidayModeEnabled"

    /**
     * Maximum number of days for holiday mode
     */
    const val INT_HOLIDAY_MODE_MAX_DAYS = "holidayModeMaxDays"


    /**
     * Privacy mode
     */
    const val BOOL_PRIVACY_MODE_ENABLED = "privacyModeEnabled"

    const val BOOL_SHOW_START_PRIVACY_MODE_CARD = "showStartPrivacyModeCard"

    /**
     * Main top level switch to enable/disable use of VPN power manager
     */
    const val BOOL_VPN_POWER_MANAGER_ENABLED = "vpnPowerManagerEnabled"


    const val BOOL_NETWORK_REPORT_IP_ADDRESSES = "networkReportIpAddresses"
    /**
     * Defaults to 5.
     */
    const val INT_MEDIA_MONITOR_BROWSER_SERVICE_POLL_INTERVAL = "mediaMonitorBrowserServicePollInterval"

    /**
     * createDefaults always writes a fixed value under this key.
     */
    const val STR_SUPPORT_PASSCODE = "supportPasscode"
    const val STR_DASHBOARD_URL = "dashboardUrl"
    /**
     * The same string that createDefaults writes as a literal, with an empty default.
     */
    const val STR_DASHBOARD_URL_LABEL = "dashboardUrlLabel"
    /**
     * Panellist ID of the user, if available
     */
    const val STR_PANELIST_ID = "panelistId"
    /**
     * Location of the FAQ page for the application
     */
    const val STR_FAQ_URL = "faqUrl"


    /**
     * Has no default here.
     */
    const val BOOL_ENABLE_ACCESSIBILITY_SERVICE = "enableAccessibilityService"

    /**
     * These location keys have no default; only the poll interval does.
     */
    const val INT_LOCATION_MIN_BATTERY_LEVEL = "locationMinBatteryLevel"
    const val BOOL_USE_FINE_ACCURACY_LOCATION = "locationUseFineAccuracy"
    const val BOOL_LOCATION_PAUSE_WHEN_CAMPED_ON_WIFI = "locationPauseWhenCampedOnWifi"
    /**
     * Minimum allowed interval between storing location reported from cell change
     */
    const val INT_LOCATION_CELL_CHANGE_MIN_INTERVAL = "locationCellChangeMinInterval"
    /**
     * Enable storing location reported from cell change
     */
    const val BOOL_LOCATION_FIX_ON_CELL_CHANGE = "locationFixOnCellChange"

    const val BOOL_ENABLE_ACCOUNT_METER = "enableAccountMeter"
    /**
     * Flag to enable or disable prompting for usage stats permission
     */
    const val BOOL_PROMPT_FOR_USAGE_STATS_PERMISSION = "androidPromptForUsageStatsPermission"
    /**
     * Flag to enable or disable prompting for usage stats permission via notification
     */
    const val BOOL_PROMPT_FOR_USAGE_STATS_PERMISSION_NOTIFICATION = "androidPromptForUsageStatsPermissionNotification"
    const val BOOL_PROMPT_FOR_ACCESSIBILITY_SERVICE_RESTART = "androidPromptForAccessibilityServiceRestart"
    /**
     * These four onboarding flags all default to true.
     */
    const val BOOL_ONBOARDING_REQUIRE_BACKGROUND_RUNNING = "androidOnboardingRequireBackgroundRunning"
    const val BOOL_ONBOARDING_REQUIRE_AUTO_START = "androidOnboardingRequireAutoStart"
    const val BOOL_ONBOARDING_REQUIRE_LOCK_THE_APP = "androidOnboardingRequireLockTheApp"
    const val BOOL_ONBOARDING_REQUIRE_BACKGROUND_POWER_USAGE = "androidOnboardingRequireBackgroundPowerUsage"
    /**
     * Has no default, unlike the four onboarding flags above it.
     */
    const val STR_ONBOARDING_REQUIRE_BATTERY_OPTIMISATION_PATTERN = "androidOnboardingRequireBatteryOptimisationPattern"
    /**
     * A pattern of device strings or build numbers which indicate we should show special support text relating to autostart
     */
    const val STR_PROMPT_FOR_AUTO_START_PATTERN = "androidPromptForAutoStartPattern"
    /**
     * None of the pattern keys gets a default in createDefaults.
     */
    const val STR_PROMPT_FOR_BACKGROUND_RUNNING_PATTERN = "androidPromptForBackgroundRunningPattern"
    const val STR_PROMPT_FOR_BACKGROUND_POWER_USAGE_PATTERN = "androidPromptForBackgroundPowerUsagePattern"
    /**
     * A pattern of device strings or build numbers which indicate we should show special support text relating to lock to recents
     */
    const val STR_PROMPT_TO_LOCK_TO_RECENTS_SCREEN_PATTERN = "androidPromptToLockToRecentsScreenPattern"
    /**
     * A pattern of device strings or build numbers which indicate we should show special support text relating to battery optimization
     */
    const val STR_PROMPT_TO_IGNORE_BATTERY_OPTIMISATION_PATTERN = "androidPromptToIgnoreBatteryOptimisationPattern"
    const val STR_SHOW_SWIPE_AWAY_WARNING_PATTERN = "androidShowSwipeAwayWarningPattern"
    /**
     * Main support email
     */
    const val STR_SUPPORT_EMAIL = "supportEmail"
    /**
     * Main support phone number, if we have one
     */
    const val STR_SUPPORT_PHONE_NUMBER = "supportPhoneNumber"
    /**
     * The support email, phone and URL keys have no defaults here.
     */
    const val STR_SUPPORT_URL = "supportUrl"

    /**
     * Flag to disable re-registration for a domain if you've already registered to another
     */
    const val BOOL_DISABLE_RE_REGISTRATION = "disableReRegistration"

    /**
     * Flag to disable both the onboarding "upload button" and "upload text"
     */
    const val BOOL_DISABLE_UPLOAD_BUTTON_AND_TEXT = "disableUploadButtonAndText"

    /**
     * Carried across a clear by createDefaults, so a stored device id is not lost when the store
     * is reset.
     */
    const val STR_DEVICE_ID_GUID = "deviceIdGuid"



    /**
     * Boolean value to enable/disable the support screen altogether.
     */
    const val BOOL_SUPPORT_SCREEN_ENABLED = "supportScreenEnabled"

    /**
     * String value for the user email address
     */
    const val STR_USER_EMAIL_ADDRESS = "userEmailAddress"

    /**
     * String value for the user family members
     */
    const val STR_USER_FAMILY_MEMBERS = "userFamilyMembers"

    /**
     * Setting to enable the application help features
     */
    const val BOOL_HELP_ENABLED = "helpEnabled"

    /**
     * Minimum signal strength change for a network update event to be triggered
     */
    const val INT_NETWORK_REQUIRED_SIGNAL_STRENGTH_CHANGE = "networkRequiredSignalStrengthChange"

    /**
     * Minimum time interval since last signal strength change before a network update event can be triggered
     */
    const val INT_NETWORK_REQUIRED_TIME_SINCE_SIGNAL_STRENGTH_CHANGE = "networkRequiredTimeSinceSignalStrengthChange"

    /**
     * Minimum battery level change for a battery update event to be triggered
     */
    const val INT_POWER_REQUIRED_BATTERY_LEVEL_CHANGE = "powerRequiredBatteryLevelChange"

    /**
     * The enable flag has no default; the URL, title and text below default to empty strings.
     */
    const val BOOL_ENABLE_BROWSER_LAUNCHER = "enableBrowserLauncher"
    const val STR_BROWSER_LAUNCHER_URL = "browserLauncherUrl"
    const val STR_BROWSER_LAUNCHER_NOTIFICATION_TITLE = "browserLauncherNotificationTitle"
    const val STR_BROWSER_LAUNCHER_NOTIFICATION_TEXT = "browserLauncherNotificationText"
    /**
     * Defaults to 604800.
     */
    const val INT_BROWSER_LAUNCHER_INTERVAL = "browserLauncherInterval"
    /**
     * Starts at 0 through putLong.
     */
    const val LONG_LAST_BROWSER_LAUNCHER_NOTIFICATION_TIME = "lastBrowserLauncherNotificationTime"
    /**
     * Has no default here.
     */
    const val BOOL_BROWSER_LAUNCHER_ON_REGISTRATION = "browserLauncherOnRegistration"

    /**
     * The VPN enable flag has no default here.
     */
    const val BOOL_VPN_ENABLED = "vpnEnabled"

    /**
     * None of these VPN lists or the TLS modification version gets a default.
     */
    const val INT_VPN_ON_DEVICE_TLS_MODIFICATION_VERSION = "vpnOnDeviceTlsModificationVersion"
    const val STR_VPN_DISALLOWED_ANDROID_APPS = "vpnDisallowedAndroidApps"
    const val STR_VPN_WHITELISTED_ANDROID_APPS = "vpnWhitelistedAndroidApps"
    const val STR_VPN_ON_DEVICE_CAPTURE_EXTRA_HEADERS = "vpnOnDeviceAndroidCaptureExtraHeaders"
    const val STR_VPN_ON_DEVICE_TLS_MODIFICATION_WHITELIST = "vpnOnDeviceTlsModificationWhitelist"
    const val STR_VPN_ON_DEVICE_SSL_WHITELIST = "vpnOnDeviceAndroidSslWhitelist"

    /**
     * Defaults to 1.
     */
    const val INT_TAG_MEASUREMENT_MODE = "tagMeasurementMode"

    /**
     * The tag measurement host and domain-map keys have no defaults.
     */
    const val STR_TAG_MEASUREMENT_TARGET_HOST_REGEX = "tagMeasurementTargetHostRegex"
    const val STR_TAG_MEASUREMENT_REDIRECT_HOST = "tagMeasurementRedirectHost"
    const val STR_TAG_MEASUREMENT_OPT_IN_DOMAIN_MAP = "tagMeasurementOptInDomainMap"
    const val STR_TAG_MEASUREMENT_TRACKER_DOMAIN_MAP = "tagMeasurementTrackerDomainMap"

    /**
     * The interval in seconds to poll the dgp
     */
    const val INT_DGP_INTERVAL = "dgpInterval"

    /**
     * The interval in seconds to upload the dgp
     */
    const val INT_DGP_UPLOAD_INTERVAL = "dgpUploadIntervalNonroaming"

    const val LONG_DGP_UPLOAD_FILE_SIZE_THRESHOLD = "dgpUploadFileSizeThreshold"

    /**
     * Has no default here.
     */
    const val STR_EXCLUDE_FROM_RECENTS_PATTERN = "androidExcludeFromRecentsPattern"

    const val STR_WEB_HTTPS_DONT_ENCRYPT_FOR_URL = "webHttpsDontEncryptForUrl"

    /**
     * The keyword search flag and its three related strings have no defaults.
     */
    const val BOOL_ENABLE_KEYWORD_SEARCH = "enableKeywordSearch"

    const val STR_KEYWORD_SEARCH_INPUT_URL = "keywordSearchInputUrl"
    const val STR_KEYWORD_SEARCH_MIME_TYPE_REGEX = "keywordSearchMimeTypeRegex"
    const val STR_KEYWORD_SEARCH_URL_REGEX = "keywordSearchUrlRegex"

    /**
     * Neither body whitelist gets a default.
     */
    const val STR_VPN_REQUEST_BODY_WHITELIST = "webRequestBodyWhiteList"
    const val STR_VPN_RESPONSE_BODY_WHITELIST = "webResponseBodyWhiteList"

    /**
     * Default to 5 records and an interval of 600.
     */
    const val INT_VPN_TLS_MODIFICATION_MAX_RECORDS = "vpnOnDeviceTlsModificationMaxRecords"
    const val INT_VPN_TLS_MODIFICATION_TIMER_INTERVAL = "vpnOnDeviceTlsModificationTimerInterval"

    /**
     * The review prompt keys have no defaults.
     */
    const val BOOL_PLAY_STORE_REVIEW_PROMPT_IMMEDIATELY = "androidPlayStoreReviewPromptImmediately"
    const val INT_PLAY_STORE_REVIEW_PROMPT_INTERVAL = "androidPlayStoreReviewPromptInterval"


    /**
     * Has no default here.
     */
    const val STR_PII_SCRUB_DOMAIN_ONLY_URLS = "piiScrubDomainOnlyUrls"

    const val STR_PRIVACY_POLICY_URL = "privacyPolicyUrl"
    const val BOOL_VPN_ON_DEVICE_CAPTURE_QUIC_SNI = "vpnOnDeviceAndroidCaptureQuicSni"
    const val STR_PII_ALLOW_FULL_URLS_URL = "piiAllowFullUrlsUrl"
    const val STR_ACR_APP_BLACKLIST = "acrAndroidAppBlacklist"
    const val BOOL_ANDROID_APP_REPORT_INSTALLED_APPS = "androidAppReportInstalledApps"
    const val STR_EXCLUDE_FROM_BACKGROUND_POWER_USAGE_PATTERN = "androidExcludeFromBackgroundPowerUsagePattern"
    const val STR_LICENCE_URL = "licenceUrl"
    const val STR_ACR4_DEVICE_ID = "acr4DeviceId"
    const val STR_ACR4_LICENCE = "acr4Licence"
    const val STR_ALLOW_COOKIES_URL = "allowCookiesUrl"
    const val STR_USER_SELECTABLE_LANGUAGES = "userSelectableLanguages"
    const val BOOL_ANDROID_IGNORE_LOCATION_PERMISSION_FOR_NETWORK = "androidIgnoreLocationPermissionForNetwork"
    const val BOOL_PAUSE_MONITORING_ON_LEGALS_URL_CHANGE = "pauseMonitoringOnLegalsUrlChange"
    const val STR_CUSTOMER_PUBLIC_KEY = "customerPublicKey"
    const val STR_CUSTOMER_PUBLIC_KEY_FILE_NAME = "customerPublicKeyFileName"
    const val STR_ACCESSIBILITY_RULES = "accessibilityRules"
    const val STR_ACCESSIBILITY_RULES_URL = "accessibilityRulesUrl"
    const val STR_PING_URL = "pingUrl"
    /**
     * These two time-sync keys get fixed defaults in createDefaults that do not depend on the
     * server id.
     */
    const val STR_IPV4_TIME_SYNC_URL = "ipv4TimeSyncUrl"
    /**
     * Paired with the IPv4 key above and written in the same place.
     */
    const val STR_IPV6_TIME_SYNC_URL = "ipv6TimeSyncUrl"
    const val STR_APP_STRINGS_URL = "appStringsUrl"
    const val STR_TERMS_URL = "termsUrl"
    const val INT_LOCATION_CELL_BUFFER_LENGTH = "locationCellBufferLength"
    const val STR_ACCESSIBILITY_HERO_SCRIPT = "accessibilityHeroScript"
    const val BOOL_ABOUT_PAGE_SHOW_PANELIST_ID = "aboutPageShowPanelistId"
    const val STR_VPN_ON_DEVICE_CERTIFICATE = "vpnOnDeviceCertificate"
    const val BOOL_DEACTIVATE_DEVICE = "deactivateDevice"
    const val BOOL_ACCESSIBILITY_USE_SMART_NODE_REFRESH = "accessibilityUseSmartNodeRefresh"
    const val BOOL_VPN_ON_DEVICE_CERTIFICATE_INSTALLED = "vpnOnDeviceCertificateInstalled"
    const val BOOL_SHOW_APP_UPGRADE_AVAILABLE = "androidShowAppUpdateAvailable"
    const val STR_HOME_NETWORK_MATCH_STRING = "homeNetworkMatchString"
    const val STR_HOME_NETWORK_URL = "urlHomeNetwork"
    const val STR_PROV_ID = "provId"
    /**
     * Like most keys in this later part of the object, it has no default written by
     * createDefaults.
     */
    const val STR_WEB_ACCESSIBILITY_PARAMS_FOR_BROWSER_URL = "webAccessibilityParamsForBrowserUrl"

  }
}
