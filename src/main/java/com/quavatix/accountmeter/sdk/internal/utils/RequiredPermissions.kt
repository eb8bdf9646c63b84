/*
 * The runtime permissions the account meter checks at start-up (it checks the first two).
 */
package com.quavatix.accountmeter.sdk.internal.utils

import android.Manifest

object RequiredPermissions {
    val permissions = arrayOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
}
