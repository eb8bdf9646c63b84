/*
 * Persists the signed-in account as five keys in the "dataStore" shared preferences (and there
 * whether the first start's tutorial was left). Load, save
 * and clear use the same keys and defaults, so a cleared store loads back as the logged-out
 * account. Also holds a helper that builds a dynamic proxy. (The R8-merged Firebase Messaging
 * notification-delegation and SDK string-table helpers are left out: nothing calls them.)
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import com.branelin.usagetracking.data.obj.UserAccount
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object UserAccountStorage {
    private var preferences: SharedPreferences? = null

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

    /** The tutorial shows on the app's first start until it is left (start or skip). */
    fun isTutorialLeft(context: Context): Boolean = getPreferences(context).getBoolean("tutorialLeft", false)

    fun setTutorialLeft(context: Context) = getPreferences(context).edit().putBoolean("tutorialLeft", true).apply()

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
        if (preferences == null) {
            preferences = context.getSharedPreferences("dataStore", Context.MODE_PRIVATE)
        }
        return preferences!!
    }
}
