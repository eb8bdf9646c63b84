/*
 * Optional support library the host registers through SDKFacade.setInternalImplementations.
 */
package com.quavatix.usagemonitor.android.custom

interface ISupportLib {
    fun checkForAppUpdate()
    fun updateAdvertiserIdAsync()
    fun updateFirebaseTokenAsync()
}
