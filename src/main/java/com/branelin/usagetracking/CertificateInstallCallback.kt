/*
 * Result of MainActivity's certificate save; the notice dialog has already told the user what to
 * do next, so only the outcome is logged.
 */
package com.branelin.usagetracking

import android.util.Log
import com.branelin.usagetracking.util.CertificateCallback

class CertificateInstallCallback : CertificateCallback {
    override fun invoke(saved: Boolean) {
        Log.d("MainActivity", "certificate saved: $saved")
    }
}
