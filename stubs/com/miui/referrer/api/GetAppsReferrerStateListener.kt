/*
 * Stand-in for the one type of Xiaomi's GetApps install-referrer library (not served) that the
 * AppsFlyer SDK needs loadable: AppsFlyer looks for the library's client class first and, finding
 * none here, never calls it.
 */
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
