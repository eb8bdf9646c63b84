/*
 * Holds analytics handles in one shared nullable instance; every lateinit field must be set before
 * use, and logEvent records a Firebase user property, not an event.
 */
package com.branelin.usagetracking.app

import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker {
    companion object {
        var instance: AnalyticsTracker? = null
    }

    lateinit var application: android.app.Application
    lateinit var firebaseAnalytics:FirebaseAnalytics
    lateinit var appEventsLogger: AppEventsLogger
    lateinit var appsFlyer: AppsFlyerLib

    fun logEvent(name:String,value:String?){
        firebaseAnalytics.setUserProperty(name,value)
    }
}
