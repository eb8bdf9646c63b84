/*
 * Starts a coroutine that reads the "isNotifyAmSurveyResult" flags from the repository and tells
 * the account handler whether the key is among them.
 */
package com.branelin.usagetracking.data.repo

import com.branelin.usagetracking.AccountUpdateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun launchAmSurveyFlagSync(
    scope: CoroutineScope,
    dataSource: UsageRepository,
    account: AccountUpdateHandler,
    key: String,
) = scope.launch {
    val surveySet = PreferenceReader
        .readFlags(dataSource, "isNotifyAmSurveyResult")
    withContext(Dispatchers.Default) {
        // The handler gets true only when the key is in the set, so an empty set yields false.
        account(key in surveySet)
    }
}
