/*
 * Uploads the image at the fragment's view-model URI through a service built for the given
 * account. It then resumes on the main thread, where PassportUploadLambda handles the response.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ApiServiceFactory
import com.branelin.usagetracking.data.obj.UploadPassportResponse
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.FileUriUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadPassportCoroutine(fragment: KycOcrStep1Fragment, account: UserAccount) {
    val service = ApiServiceFactory.createService(fragment.requireContext(), account)
    val requestBody =
        FileUriUtils.createImageRequestBody(fragment.requireContext(), fragment.viewModel.frontImageUri)
    val response = service.uploadPassport(requestBody)
    // The body is cast with a check, so a response whose body is not an UploadPassportResponse
    // ends the upload here.
    val uploadResponse = response.body() as? UploadPassportResponse ?: return

    // Hand the result over to the main thread
    withContext(Dispatchers.Main, fragment.passportUploadLambda(uploadResponse))
}
