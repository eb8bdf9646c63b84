/*
 * Applies an ID-card upload response to the active view model reached through KycOcrStep1Fragment.
 * A successful response with both sides valid stores the result fields and requests step 2. A
 * failed one clears uploadSucceeded and then acts by error code: it resets invalid pictures
 * and counts the failure, asks for confirmation, or posts the server message. A null response does
 * nothing.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UploadIdCardResponse

class UploadIdCardResultHandler(val response: UploadIdCardResponse?, val viewModel: KycOcrStep1Fragment) {

    fun handle() {
        // Handle response from server
        response?.let { response ->
            val data = response.data
            if (response.status) {
                // success
                if (data != null && data.ocrFront == true && data.ocrBack == true) {
                    // Runs only when ocrFront and ocrBack are both true; a success with data
                    // null, or with either flag false or null, changes nothing.
                    val activeViewModel = viewModel.viewModel
                    activeViewModel.firstText = data.id
                    activeViewModel.secondText = data.name
                    activeViewModel.thirdText = data.address
                    viewModel.viewModel.uploadSucceeded = true
                    viewModel.viewModel.showOcrStep(2)
                }
            } else {
                viewModel.viewModel.uploadSucceeded = false

                // errors
                if(response.statusCode == "10411") {
                    if (data?.ocrFront == false) {
                        viewModel.viewModel.frontImageUri = null
                    }
                    if (data?.ocrBack == false) {
                        viewModel.viewModel.backImageUri = null
                    }

                    val activeViewModel = viewModel.viewModel
                    // failedCount grows by one for each 10411 response, and the first OcrFailed
                    // argument is true once it reaches 3 or more. For example, on the third such
                    // failure it goes from 2 to 3.
                    activeViewModel.failedCount += 1
                    activeViewModel.ocrResult.postValue(
                        OcrFailed(activeViewModel.failedCount >= 3, data?.ocrFront, data?.ocrBack))

                    // Prompt user to correct image
                    viewModel.updateSideSelection(viewModel.viewModel.isFrontSide)
                } else if(response.statusCode == "10412") {
                    // Prompt user to confirm image
                    viewModel.viewModel.ocrResult.postValue(OcrFailed(true, null, null))
                } else {
                    // display error message to user
                    viewModel.viewModel.showOcrError(response.msg)
                }
            }
        }
    }
}
