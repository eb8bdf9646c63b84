/*
 * Receives the result of an activity that returns a writable content URI, and writes the SDK's
 * root certificate bytes to that URI. It then shows a notice dialog and finally reports the
 * outcome to the caller's CertificateCallback. The MainActivity passed in supplies the
 * ContentResolver and hosts the dialog.
 */
package com.branelin.usagetracking.util

import android.app.Activity
import android.content.Intent
import android.os.ParcelFileDescriptor

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.branelin.usagetracking.ActivityFinishOrSecuritySettingsAction
import com.branelin.usagetracking.util.CertificateCallback
import com.branelin.usagetracking.MainActivity
import com.branelin.usagetracking.R
import com.branelin.usagetracking.widget.MessageDialogs
import com.branelin.usagetracking.widget.showNoticeDialog
import com.quavatix.usagemonitor.android.UMSDK

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class CertificateSaveCallback(
    private val onResult: CertificateCallback,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        var succeeded = false

        val requestCode: Int = AppConstants.PERMISSION_REQUEST_CODE
        val resultCode: Int = result.getResultCode()
        val data: Intent? = result.getData()
        // succeeded is set from the result code alone. An exception during the write below is only
        // printed and does not change it, and a null data intent skips both the write and the
        // dialog.
        if (resultCode == Activity.RESULT_OK) {
            succeeded = true
            if (data != null) {
                val uri = data.getData()
                try {
                    // Mode "w" opens the document for writing; the stream is closed before the
                    // descriptor it wraps.
                    val pfd: ParcelFileDescriptor? = activity
                        .getContentResolver().openFileDescriptor(uri!!, "w")

                    val fileOutputStream = FileOutputStream(
                        pfd!!.getFileDescriptor()
                    )
                    fileOutputStream.write(UMSDK.getRootCertificate()!!)

                    fileOutputStream.close()
                    pfd.close()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // Shown after any write attempt, including one that threw.
                MessageDialogs.showNoticeDialog(
                    activity,
                    R.string.save_certificate_ok_message,
                    ActivityFinishOrSecuritySettingsAction(activity, 1)
                )
            }
        }
        // Reached on every result, so the callback is invoked exactly once per activity result,
        // after the dialog has been requested.
        onResult.invoke(succeeded)
    }
}
