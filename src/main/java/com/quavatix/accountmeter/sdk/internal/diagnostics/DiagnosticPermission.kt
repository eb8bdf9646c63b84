/*
 * The grant state of each permission the account meter needs, for the DGP's diagnostic section.
 */
package com.quavatix.accountmeter.sdk.internal.diagnostics

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.quavatix.accountmeter.sdk.internal.init.ContextProvider
import com.quavatix.accountmeter.sdk.internal.utils.RequiredPermissions
import org.json.JSONObject

object DiagnosticPermission {
    fun permissionState() = JSONObject().apply {
        for (permission in RequiredPermissions.permissions) {
            put(permission, ContextCompat.checkSelfPermission(ContextProvider.appContext, permission) == PackageManager.PERMISSION_GRANTED)
        }
    }
}
