/*
 * Catches what the KYC fragments' upload coroutines throw (no network, an unreadable answer): logs
 * it and shows it through the KYC view model as an error.
 */
package com.branelin.usagetracking

import android.util.Log
import androidx.fragment.app.Fragment
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key, private val fragment: Fragment) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("KycOcrActivity", "upload failed", exception)
        (fragment.activity as? KycOcrActivity)?.viewModel?.showOcrError(exception.message ?: exception.toString())
    }
}
typealias LoggingExceptionHandler = CoroutineErrorHandler
