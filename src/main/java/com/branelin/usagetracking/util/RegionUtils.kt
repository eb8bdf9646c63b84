/*
 * Keeps ProfileRegionState.regionList in a known state. loadRegions fills it from a remote-config
 * value keyed by the saved locale code, or with one placeholder entry such as "Fail (..)", "Error
 * (..)" or "N/A (..)". areRegionsLoaded treats those placeholders and "Loading" as not ready.
 * runWhenRegionsReady either runs its action at once or freezes the window and queues a
 * RegionsReadyCallback in PendingCallbacks under ActivityRefHolder.lock, so code elsewhere must
 * drain that queue.
 */
package com.branelin.usagetracking.util

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.branelin.usagetracking.app.BaseActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RegionUtils {

    var instance: RegionUtils? = null


    fun emptyIfSame(
        o: String?,
        c: String
    ): String? {
        // Returns an empty string when c equals o, and c otherwise. A null o never equals c, so in
        // that case c comes back unchanged.
        return if (c == o) {
            ""
        } else {
            c
        }
    }

    fun fixMalaysiaDate(activity: FragmentActivity, originalBirthday: String): String {
        var birthToUpload: String = originalBirthday
        val malaysiaCase = com.branelin.usagetracking.app.i18n.AppLocaleHelper.loadSavedLocale(activity).locale.country == "MY"
        if (malaysiaCase) {
            val date = birthToUpload.split("/")
            // Only a day-first date whose last part has four digits is reversed; for example,
            // "25/12/1990" becomes "1990/12/25". A value already starting with a four-digit year,
            // or without exactly three parts, is returned as is.
            if (date.size == 3 && date[0].length != 4 && date[2].length == 4) {
                birthToUpload = date[2] + "/" + date[1] + "/" + date[0]
            }
        }
        return birthToUpload
    }

    fun runWhenRegionsReady(activity: BaseActivity, doAfterReady: () -> Unit) {
        if (areRegionsLoaded()) {
            doAfterReady()
        } else {
            activity.freezeWindow(true)
            val callback = RegionsReadyCallback(activity, doAfterReady)
            synchronized(ActivityRefHolder.lock) {
                PendingCallbacks.add(callback)
            }
        }
    }

    fun areRegionsLoaded(): Boolean
    {
        val loc = ProfileRegionState.regionList
        if (loc != null) {
            if (loc.isNotEmpty()) {
                Log.e("naecoconfig", "loc " + loc.size)
                for (c in loc) {
                    Log.e("naecoconfig", c)
                }
            } else {
                Log.e("naecoconfig", "loc null")
            }
        } else {
            Log.e("naecoconfig", "loc null")
        }
        val regionList0 =
            ProfileRegionState.regionList
        // A single entry counts as loaded only if it is neither "Loading" nor a placeholder
        // written by loadRegions. For example, ["Error (en)"] gives false and ["North"] gives
        // true, and any list of two or more entries gives true.
        return when {
            regionList0 ==null -> false
            regionList0.isEmpty() -> false
            regionList0.size == 1 -> {
                when (regionList0[0]) {
                    "Loading" -> false
                    else -> {
                        !regionList0[0].startsWith("Fail") && !regionList0[0].startsWith("Error") && !regionList0[0].startsWith("N/A")
                    }
                }
            }
            else -> true
        }
    }

    fun loadRegions(c: Context?, r: FirebaseRemoteConfig?) {
        // c is force-unwrapped, so a null context throws here even when r is null.
        val locale = com.branelin.usagetracking.app.i18n.AppLocaleHelper.loadSavedLocale(c!!)
        if (r == null) {
            ProfileRegionState.regionList =  arrayOf("Fail (" + locale.code + ")")
        } else {
            // The value is looked up under "android_app_regions_" followed by the locale code.
            val jsonRegions: String = r.getString("android_app_regions_" + locale.code)
            val languageCode: String = locale.code
            if (jsonRegions != "") {
                val regionJsonArray = try {
                    org.json.JSONArray(jsonRegions)
                } catch (e: org.json.JSONException) {
                    // Malformed JSON becomes a one-element "Error (code)" array, so
                    // areRegionsLoaded reports not loaded instead of the exception escaping. An
                    // empty value skips parsing and stores "N/A (code)".
                    org.json.JSONArray("[ \"Error (" + languageCode + ")\" ]")
                }
                val stringArray = Array(regionJsonArray.length()) { i -> regionJsonArray.getString(i) }
                ProfileRegionState.regionList = stringArray
            } else {
                ProfileRegionState.regionList =  arrayOf("N/A (" + languageCode + ")")
            }
        }
    }
}
