/*
 * Receives CameraX's result for a still capture in KycOcrCameraActivity. On success it returns the
 * saved image's Uri, together with the activity's isTaiwan and isFrontSide flags, as the activity
 * result and closes the activity. On error it only logs.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

internal class KycPhotoCaptureCallback(
    private val activity: KycOcrCameraActivity
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // savedUri is null when the capture was written to an OutputStream, and that null is
        // passed on as the extra.
        val message = "Photo capture succeeded: ${output.savedUri}"
        activity.setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("imageUri", output.savedUri)
                .putExtra("isTaiwan", activity.isTaiwan)
                .putExtra("isFrontSide", activity.isFrontSide)
        )
        Log.d("KycOcrCameraActivity", message)
        activity.finish()
    }

    /**
     * The activity is neither finished nor given a result here.
     */
    override fun onError(exc: ImageCaptureException) {
        Log.e("KycOcrCameraActivity", "Photo capture failed: ${exc.message}", exc)
    }
}
