/*
 * Reacts to a module availability check in KycOcrCameraActivity. When the modules are present, it
 * marks the activity as processing and starts the camera only if permissions are already granted.
 * Otherwise it submits a request built from a list holding only textRecognizer and from the
 * activity's backPressHandler. Success of the resulting task goes to ModuleInstallResultHandler
 * and failure goes to FailureListenerAdapter.
 */
package com.branelin.usagetracking

import android.util.Log
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse

class ModuleAvailabilityHandler(
    val activity: KycOcrCameraActivity,
    val textRecognizer: com.google.mlkit.vision.text.internal.h
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        val response = input as ModuleAvailabilityResponse

        if (response.areModulesAvailable()) {
            activity.isProcessing = true
            // Without permissions the camera is not started here, but isProcessing is still set.
            if (activity.permissionsGranted) {
                activity.startCamera()
            }
        } else {
            val list = ArrayList<com.google.mlkit.vision.text.internal.h>().apply {
                add(textRecognizer)
            }
            val request = com.facebook.share.widget.a_2(list, activity.backPressHandler)
            val task = activity.moduleInstallClient.c(request)

            val successProxy = ModuleInstallResultHandler(activity, 0)
            task.addOnSuccessListener(SuccessListenerAdapter(successProxy))
                .addOnFailureListener(FailureListenerAdapter(activity))

            Log.i("KycOcrCameraActivity", "Requested to install text recognition module.")
        }
    }
}
