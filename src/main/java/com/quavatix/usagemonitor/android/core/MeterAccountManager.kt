/*
 * Looks up the panel account for this install: registers through zero-config with the stored
 * install referrer.
 */
package com.quavatix.usagemonitor.android.core

import com.quavatix.usagemonitor.android.settings.PassiveSettings

class MeterAccountManager private constructor() {
    companion object {
        private val instance = MeterAccountManager()

        fun getInstance() = instance
    }

    fun getMeterAccountInfo() = SDKFacade.onInstallReferrerResultFromPlayStore(PassiveSettings.getString("installReferrer"))
}
