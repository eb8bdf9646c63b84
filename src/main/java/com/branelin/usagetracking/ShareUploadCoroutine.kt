/*
 * Uploads the front and back ID card images held by a KycOcrStep1Fragment's view model in one
 * request through a service built for the account, then hands the response data to
 * UploadIdCardResultHandler on the main dispatcher.
 */
package com.branelin.usagetracking

import com.branelin.usagetracking.app.ApiServiceFactory
import com.branelin.usagetracking.data.obj.UserAccount
import com.branelin.usagetracking.util.FileUriUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShareUploadCoroutine(
    fragment: KycOcrStep1Fragment,
    account: UserAccount
) {
    val service = ApiServiceFactory.createService(fragment.requireContext(), account)
    val frontBody = FileUriUtils.createImageRequestBody(fragment.requireContext(), fragment.viewModel.frontImageUri)
    val backBody =  FileUriUtils.createImageRequestBody(fragment.requireContext(), fragment.viewModel.backImageUri)

    val resp = service.uploadIdCard(frontBody, backBody)
    val b1 = resp.body()
    withContext(Dispatchers.Main) { UploadIdCardResultHandler(b1, fragment).handle() }
}
