/*
 * Turns an optional passport-upload reply into a coroutine block that updates the view model. A true
 * status records success and moves to step 2. A false status records failure and shows the reply's
 * msg. A null reply changes nothing.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UploadPassportResponse
import kotlinx.coroutines.CoroutineScope

internal fun KycOcrStep1Fragment.passportUploadLambda(
    response: UploadPassportResponse?
): suspend CoroutineScope.() -> Unit = {
    if (response != null) {
        if (response.status) {
            viewModel.uploadSucceeded = true
            viewModel.showOcrStep(2)
        } else {
            viewModel.uploadSucceeded = false
            viewModel.showOcrError(response.msg)
        }
    }
}
