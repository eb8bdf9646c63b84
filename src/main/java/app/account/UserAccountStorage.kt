/*
 * Persists the signed-in account as five keys in the "dataStore" shared preferences. Load, save
 * and clear use the same keys and defaults, so a cleared store loads back as the logged-out
 * account. Also holds helpers that set up notification delegation from manifest metadata on API 29
 * and above, build a dynamic proxy, and resolve display strings from loaded tables with a fallback
 * to string resources.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import com.branelin.usagetracking.data.obj.UserAccount
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.w_2
import com.quavatix.accountmeter.sdk.internal.strings.AppStringsManager
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object UserAccountStorage {
    fun loadUserAccount(context: Context): UserAccount {
        val dataStore = getPreferences(context)
        // Missing keys fall back to the values clearUserAccount writes: for example, no token
        // reads as "logout" and no timestamp reads as 0.
        val account = dataStore.getString("account", "") ?: ""
        val token = dataStore.getString("accessToken", "logout") ?: "logout"
        val timestamp = dataStore.getLong("loginTimestamp", 0L)
        val launchTime = dataStore.getString("launchTime", "") ?: ""
        val authMethod = dataStore.getString("authMethod", "email") ?: "email"

        return UserAccount(
                timestamp = timestamp,
                account = account,
                token = token,
                launchTime = launchTime,
                authMethod = authMethod
        )
    }

    fun saveUserAccount(context: Context, userAccount: UserAccount) {
        val dataStore = getPreferences(context)
        // apply commits to the in-memory preferences at once and writes to disk in the background.
        dataStore.edit()
                .putString("account", userAccount.account)
                .putString("accessToken", userAccount.token)
                .putLong("loginTimestamp", userAccount.timestamp)
                .putString("launchTime", userAccount.launchTime)
                .putString("authMethod", userAccount.authMethod)
                .apply()
    }

    fun clearUserAccount(context: Context): UserAccount {
        val dataStore = getPreferences(context)
        dataStore.edit()
                .putString("account", "")
                .putString("accessToken", "logout")
                .putLong("loginTimestamp", 0L)
                .putString("launchTime", "")
                .putString("authMethod", "email")
                .apply()
        return UserAccount(
                timestamp = 0L,
                account = "",
                token = "logout",
                launchTime = "",
                authMethod = "email"
        )
    }

    fun initNotificationDelegation(context: Context) {
        val prefs = com.google.mlkit.vision.common.internal.b_2.i(context)
        // Returns at once when this flag is already true.
        if (prefs.getBoolean("proxy_notification_initialized", false)) return

        val isEnabled: Boolean = try {
            val appContext = context.applicationContext
            val metaData = appContext.packageManager
                    ?.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                    ?.metaData

            // Delegation counts as enabled when the metadata key is absent or the package info
            // can't be found.
            if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
            } else true
        } catch (_: PackageManager.NameNotFoundException) {
            true
        }
        // Below API 29 nothing is run, and only an already-completed Task is created.
        if (Build.VERSION.SDK_INT >= 29) {
            val tcs = TaskCompletionSource<Void>()
            w_2(context, isEnabled, tcs).run()
            tcs.task
        } else {
            Tasks.forResult<Void>(null)
        }
    }

    fun createProxy(c: Class<*>?, handler: InvocationHandler?): Any? {
        // A null handler yields null. Otherwise c must be non-null, and the proxy implements just
        // that one interface, using this object's class loader.
        return if (handler == null) null else c!!.cast(
                Proxy.newProxyInstance(this.javaClass.classLoader, arrayOf(c), handler)
        )
    }

    fun getPreferences(context: Context): SharedPreferences {
        // The first call caches the preferences in a static field, so later calls return that
        // instance whatever context they pass.
        if (com.google.mlkit.vision.common.internal.b_2.a == null) {
            com.google.mlkit.vision.common.internal.b_2.a = context.getSharedPreferences("dataStore", Context.MODE_PRIVATE)
        }
        return com.google.mlkit.vision.common.internal.b_2.a!!
    }

    // Looks up the key in the loaded string tables first, then falls back to the app's string resources
    fun getAppString(appStringKey: String): String {

        // Both tables are read under the AppStringsManager lock. The second table is consulted
        // when the first has no entry for the key or its entry resolves to null for the locale.
        val appString = synchronized(AppStringsManager) {
            val mp4File = AppStringsManager.otaStrings[appStringKey]
            var appString = mp4File?.resolveForLocale()
            if (mp4File == null || appString == null) {
                val obj = AppStringsManager.localeStrings[appStringKey]
                appString = obj?.resolveForLocale()
            }
            appString
        }

        return if (appString != null) {
            appString
        } else {
            val context = com.bumptech.glide.load.data.mediastore.b_2.a()
            val packageName = context.packageName
            val id: Int = context.resources.getIdentifier(appStringKey, "string", packageName)
            // getIdentifier returns 0 when no string resource has this name, and the key itself is
            // then returned.
            if (id != 0) context.getString(id) else appStringKey
        }
    }
}
