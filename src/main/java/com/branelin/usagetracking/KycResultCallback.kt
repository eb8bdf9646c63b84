/*
 * Takes KycOcrCameraActivity's result into KycOcrStep1Fragment: the saved photo becomes the front
 * or back image of the view model, as the camera was asked, and the step is redrawn. A cancelled
 * camera changes nothing.
 */
package com.branelin.usagetracking

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class KycResultCallback(private val fragment: KycOcrStep1Fragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data ?: return
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = data.getParcelableExtra<Uri>("imageUri")
        if (data.getBooleanExtra("isFrontSide", true)) fragment.viewModel.frontImageUri = uri
        else fragment.viewModel.backImageUri = uri
        fragment.updateSideSelection(fragment.viewModel.isFrontSide)
    }
}
