/*
 * Rewrites every outgoing request: it appends the current locale and, when an account is given,
 * its email, token and login time as query parameters, then sets a User-Agent built from app
 * version and device fields.
 */
package com.branelin.usagetracking.app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.branelin.usagetracking.app.i18n.CountryHolder
import com.branelin.usagetracking.data.obj.UserAccount

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    val context: Context,
    val account: UserAccount?
): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.run {
            // CountryHolder.current must be set before the first request; if it is null, error
            // throws IllegalStateException and nothing is sent.
            val loc = CountryHolder.current ?: error("not init")
            newBuilder().run {
                addQueryParameter("locale", loc.code)
                if(account != null) {
                    addQueryParameter("email", account.account)
                    addQueryParameter("token", account.token)
                    addQueryParameter("login_time", account.timestamp.toString())
                }
                build()
            }
        }
        // API 33 and up need the PackageInfoFlags overload; any failure gives an empty version,
        // and a null versionName prints as "null".
        val version = try {
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= 33) {
                pm.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                pm.getPackageInfo(context.packageName, 0)
            }.versionName
        } catch (e: Exception) {
            ""
        }
        // Version 1.2.3 on Android 13 with an English locale gives "Mingle/1.2.3 (Android 13;
        // MODEL; BRAND DEVICE; en)".
        val ua = String.format(
            Locale.US,
            "%s/%s (Android %s; %s; %s %s; %s)",
            "Mingle",
            version,
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.BRAND,
            Build.DEVICE,
            Locale.getDefault().language
        )
        return request.newBuilder().run {
            // header replaces any User-Agent already present instead of adding a second one.
            header("User-Agent", ua)
            url(url)
            build()
        }.let {

            chain.proceed(it)
        }
    }

}
