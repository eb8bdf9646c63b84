/*
 * Turns an optional passport-upload reply into a coroutine block that updates sscViewModel. A true
 * status records success and moves to step 2. A false status records failure and shows the reply's
 * msg. A null reply changes nothing.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.data.obj.UploadPassportResponse
import kotlinx.coroutines.CoroutineScope

private fun KycOcrStep1Fragment.passportUploadLambda(
    response: UploadPassportResponse?
): suspend CoroutineScope.() -> Unit = {
    if (response != null) {
        if (response.status) {
            sscViewModel.uploadSucceeded = true
            sscViewModel.goToStep(2)
        } else {
            sscViewModel.uploadSucceeded = false
            sscViewModel.showError(response.msg)
        }
    }
}
