/*
 * App-wide constants and the account the usage-monitor SDK last registered.
 */
package com.branelin.usagetracking.util

object AppConstants {
    const val PERMISSION_REQUEST_CODE = 1001

    @JvmField
    var registeredAccount: String? = null
}
