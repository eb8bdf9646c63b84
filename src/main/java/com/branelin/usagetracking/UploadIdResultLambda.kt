/*
 * Applies an ID-upload result to the OCR step-2 fragment's view model. A true status drops the cached
 * profile (the entry changes the member's licences, so the next account load fetches them) and moves to
 * OCR step 3 when KYC verification is on, or posts OcrFinishedState otherwise, and a false status
 * shows the response message as an OCR error.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UploadIdInfoResponse
import com.branelin.usagetracking.util.AppSession
import kotlinx.coroutines.CoroutineScope

internal class UploadIdResultLambda(
    private val response: UploadIdInfoResponse?,
    private val fragment: OcrStep2Fragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null response changes no state and shows no error.
        response?.let { resp ->
            if (resp.status) {
                AppSession.cachedProfile = null
                if (fragment.viewModel.isKycVerification) {
                    fragment.viewModel.showOcrStep(3)
                } else {
                    fragment.viewModel.currentState.postValue(OcrFinishedState)
                }
            } else {
                fragment.viewModel.showOcrError(resp.msg)
            }
        }
    }
}
