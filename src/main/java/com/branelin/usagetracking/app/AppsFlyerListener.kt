/*
 * Logs every conversion attribute and stores source and campaign only for a non-organic first
 * launch that has both; failures are only logged.
 */
package com.branelin.usagetracking.app

import android.util.Log

import com.appsflyer.AppsFlyerConversionListener

class AppsFlyerListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>) {
        for (attrName in conversionData.keys)
            Log.d("AppsFlyer", "attribute: " + attrName + " = " + conversionData[attrName])
        // Any one condition ends the method, such as af_status "Organic" or a missing campaign_id.
        // A missing is_first_launch key reads as null, not false, so it does not stop it.
        if (conversionData["is_first_launch"] == false ||
                conversionData["af_status"] == "Organic" ||
                conversionData["media_source"] == null ||
                conversionData["campaign_id"] == null) return
        // AnalyticsTracker.instance must be set before data arrives, or !! throws; media_source
        // "x" and campaign_id "42" give appsflyer_source "x" and appsflyer_campaign "42".
        AnalyticsTracker.instance!!.logEvent("appsflyer_source",conversionData["media_source"].toString())
        AnalyticsTracker.instance!!.logEvent("appsflyer_campaign",conversionData["campaign_id"].toString())
    }

    override fun onConversionDataFail(errorMessage: String) {
        Log.d("AppsFlyer", "error getting conversion data: " + errorMessage)
    }

    override fun onAppOpenAttribution(conversionData: MutableMap<String, String>) {
    }

    override fun onAttributionFailure(errorMessage: String) {
        Log.d("AppsFlyer", "error onAttributionFailure : " + errorMessage)
    }
}
