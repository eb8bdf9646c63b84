/*
 * Runs two independent steps for a user profile: when the license status code is 11 it calls
 * connectPreRegister, and when isFmLicenseCompleted is true it calls removePreRegister. Both read
 * a PreRegisterResponse body and act only on a successful HTTP result whose status is true and
 * whose needed field is present.
 */
package com.branelin.usagetracking

import analytics.AnalyticsLogger
import android.os.Bundle
import com.branelin.usagetracking.app.SharePartyService
import com.branelin.usagetracking.data.obj.UserProfile
import com.branelin.usagetracking.util.FeatureFlags
import unnamed.PreRegisterResponse

suspend fun registerShareCoroutine(userTicket: UserProfile, sharePartyService: SharePartyService, fragment: HomeFragment) {
    if (userTicket.amLicenseStatusCode == 11) {
        // Register with RM SDK
        val response = sharePartyService.connectPreRegister()
        if (response.raw().isSuccessful) {
            val data = response.body()?.data
            if (response.body()?.status == true && data?.registrationId != null) {
                val userTicketWithKey = userTicket.copy(rmKey = data.registrationId)
                // The feature flag is fetched only when the account status is N and the fragment
                // still has a context; otherwise the copied profile is dropped.
                if (userTicketWithKey.accountStatus == "N") {
                    fragment.context?.run {
                        FeatureFlags.fetchFlag(
                            this,
                            "android_app_am_enabled",
                            AmEnabledCallback(DeferredAction(fragment, 0), userTicketWithKey.amEmail)
                        )
                    }
                }
            }
        } else {
            // Only the HTTP failure path is logged; a successful response with a false status or
            // no key does nothing.
            val bundle = Bundle()
            bundle.putString("result", "failed")
            AnalyticsLogger.logAnalyticsEvent("connect_rm_sdk_register", bundle)
        }
    }

    if (userTicket.isFmLicenseCompleted()) {
        val removeResponse = sharePartyService.removePreRegister()
        if (removeResponse.raw().isSuccessful) {
            val data = removeResponse.body()?.data
            if (removeResponse.body()?.status == true && data?.rmEmail != null) {
                fragment.checkSdkStatus(userTicket.copy(rmEmail = data.rmEmail))
            }
        }
    }
}
