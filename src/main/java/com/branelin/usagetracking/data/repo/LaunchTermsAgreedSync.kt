/*
 * Starts a coroutine in the caller's scope that reads the "areTermsAgreed" flags from the
 * repository, then passes them with the key to termsAgreedUpdater on the Default dispatcher.
 */
package com.branelin.usagetracking.data.repo

import com.branelin.usagetracking.TermsAgreementCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns the launched Job, so callers can cancel or join the sync.
 */
internal fun launchTermsAgreedSync(
    scope: CoroutineScope,
    dataSource: UsageRepository,
    callback: TermsAgreementCallback,
    key: String,
) = scope.launch {
    val termsAgreementSet =
        PreferenceReader.readFlags(dataSource, "areTermsAgreed")
    withContext(Dispatchers.Default) {
        termsAgreedUpdater(callback, termsAgreementSet, key)
    }
}

/** Tells the terms callback whether key is among the accounts whose terms stand agreed. */
internal fun termsAgreedUpdater(callback: TermsAgreementCallback, agreed: Set<String>, key: String) = callback(key in agreed)
