/*
 * OK of MainActivity's certificate dialog (API 30 and up, where apps can no longer install a CA
 * certificate): asks the user where to save the SDK's root certificate; CertificateSaveCallback
 * writes it there.
 */
package com.branelin.usagetracking.util

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.branelin.usagetracking.MainActivity

class CertificateInstallListener(
    private val callback: CertificateCallback,
    private val activity: MainActivity
) : (Boolean?) -> Unit {
    override fun invoke(confirmed: Boolean?) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("application/x-x509-ca-cert")
            .putExtra(Intent.EXTRA_TITLE, "shareparty.crt")
        activity.activityResultRegistry.register(
            "certificate", ActivityResultContracts.StartActivityForResult(), CertificateSaveCallback(callback, activity)
        ).launch(intent)
    }
}
