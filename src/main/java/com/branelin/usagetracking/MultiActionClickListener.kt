/*
 * Dispatches clicks by action for three activities. 0 captures a JPEG in KycOcrCameraActivity into
 * the shared image store. 1 moves from Start2Activity to Start3Activity and closes the former. Any
 * other value shows an error dialog in WebViewActivity. Each branch casts activity to the type it
 * needs, so a mismatched pairing throws ClassCastException.
 */
package com.branelin.usagetracking

import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import com.quavatix.accountmeter.demo.ui.WebViewActivity
import java.text.SimpleDateFormat
import java.util.Locale

class MultiActionClickListener(
    val activity: AppCompatActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val captured = activity as KycOcrCameraActivity
                // With no capture use case bound yet, the click does nothing.
                val imgCapture = captured.imageCapture ?: return

                // The display name is a timestamp to the second in the pattern yyyy-MM-dd-HHmmss,
                // so two captures within the same second request the same display name.
                val name: String =
                    SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.TAIWAN).format(System.currentTimeMillis())
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // RELATIVE_PATH exists only from Android 10 (API 29), hence the check for
                    // versions above P.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/ShareParty-Image")
                    }
                }

                val option = ImageCapture.OutputFileOptions.Builder(
                    captured.contentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                ).build()

                // The result is delivered on the main executor to KycPhotoCaptureCallback for this
                // activity.
                imgCapture.takePicture(
                    option,
                    ContextCompat.getMainExecutor(captured),
                    KycPhotoCaptureCallback(captured)
                )
            }
            1 -> {
                val start2Activity = activity as Start2Activity
                val intent = Intent(start2Activity.applicationContext, Start3Activity::class.java)
                start2Activity.startActivity(intent)
                start2Activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                // Finishing removes Start2Activity from the back stack; the fade is set again
                // after finish for the closing transition.
                start2Activity.finish()
                start2Activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            else -> {
                val webViewActivity = activity as WebViewActivity
                val suffix = webViewActivity.getString(R.string.webview_error_message_suffix)
                val codeFormat = webViewActivity.getString(R.string.webview_error_code_format)
                val codeText = String.format(codeFormat, webViewActivity.lastMessage)
                val prefix = webViewActivity.getString(R.string.webview_error_message_prefix)
                // With a lastMessage such as 404, the text is the formatted code line, a blank
                // line, then prefix plus suffix; an empty lastMessage leaves only prefix plus
                // suffix.
                val message = if (webViewActivity.lastMessage.length > 0) {
                    codeText + "\n\n" + prefix + suffix
                } else {
                    prefix + suffix
                }
                val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(webViewActivity, 0)
                // The positive button is handled by DiagnosticDialogListener; the negative button
                // has no listener and only closes the dialog.
                builder.setTitle(webViewActivity.getString(R.string.webview_error_title)).setMessage(message)
                    .setPositiveButton(
                        webViewActivity.getString(R.string.webview_error_send_diagnostics),
                        com.quavatix.accountmeter.demo.ui.DiagnosticDialogListener(webViewActivity)
                    )
                    .setNegativeButton(webViewActivity.getString(R.string.webview_error_dismiss), null)
                builder.show()
            }
        }
    }
}
