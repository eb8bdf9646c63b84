/*
 * Saves one viewing-activity entry for the bridge's current service, unless an identical entry is
 * already stored. save first asks the DAO for rows matching every field. It then builds a
 * ViewingActivityRecord stamped with the current time and the manifest's version for the service,
 * and inserts it through CoroutinesRoom. Every outcome, including a thrown exception, ends in a
 * log line or an error report, so the caller gets no result back.
 */
package com.quavatix.accountmeter.sdk.internal.serviceprocessors

import androidx.room.CoroutinesRoom
import com.quavatix.accountmeter.sdk.internal.utils.AMLog
import com.quavatix.accountmeter.sdk.internal.data.AccountMeterDatabase
import com.quavatix.accountmeter.sdk.internal.data.ViewingActivityInsertCallable
import com.quavatix.accountmeter.sdk.internal.data.ViewingActivityRecord
import com.quavatix.accountmeter.sdk.internal.utils.AppLogger
import java.util.Date

/**
 * Saves a viewing-activity record if it doesn't already exist.
 */
internal class ViewingActivitySaver(
    private val database2: AccountMeterDatabase?,
    private val session2: WebViewJsBridge,
    private val accountId: String,
    private val lookupKeyFinal: String?,
    private val profileIdFinal: String?,
    private val contentIdFinal: String?,
    private val viewedDateFinal: Date?,
    private val startPositionFinal: Int?,
    private val endPositionFinal: Int?,
    private val titleFinal: String?,
    private val channelFinal: String?,
    private val categoryFinal: String?,
    private val urlFinal: String?,
    private val deviceIdFinal: String?,
    private val isActiveFinal: Boolean
) {
    suspend fun save() {
        // With no database the call does nothing and reports nothing.
        val db = database2 ?: return

        // Any exception from the lookup or the insert is caught below and reported with its
        // message, including the one thrown when lookupKeyFinal is null.
        try {
            // check if record already exists
            val executesList = db.viewingActivityDao().findViewingActivityId(
                session2.serviceProcessor.serviceId, accountId, lookupKeyFinal!!,
                profileIdFinal, contentIdFinal, viewedDateFinal,
                startPositionFinal, endPositionFinal, titleFinal, channelFinal,
                categoryFinal, urlFinal, deviceIdFinal, isActiveFinal
            )
            // A duplicate needs an exact match on all fourteen values, so a record that differs
            // only in, for example, endPosition is still inserted.
            if (executesList != null) {
                AMLog.logV("addViewingActivity ViewingActivity record already exists for: $lookupKeyFinal")
                return
            }

            // insert new
            val record = ViewingActivityRecord(
                serviceId = session2.serviceProcessor.serviceId,
                serviceVersion = ServiceProcessorManifest
                    .getVersion(session2.serviceProcessor.serviceId),
                profile = accountId,
                dateCreated = Date(),
                title = lookupKeyFinal!!,
                dateWatched = viewedDateFinal,
                mediaId = profileIdFinal,
                parentMediaId = contentIdFinal,
                watchTimeSecs = startPositionFinal,
                runTimeSecs = endPositionFinal,
                episodeTitle = titleFinal,
                episodeNumber = channelFinal,
                series = categoryFinal,
                channel = urlFinal,
                device = deviceIdFinal,
                isAd = isActiveFinal,
                savedToDgp = false
            )
            // The new record has persisted = false and the current time as dateRecorded, and
            // isActiveFinal is stored in its complete field; the insert runs with the transaction
            // flag set to true.
            val viewingActivityDao = db.viewingActivityDao()
            val result = CoroutinesRoom.execute(
                viewingActivityDao.roomDatabase,
                true,
                ViewingActivityInsertCallable(viewingActivityDao, listOf(record))
            )

            // The callable gets a one-element list, so a non-empty result counts as success; an
            // empty result is reported as an error rather than thrown.
            if (result.isNotEmpty()) {
                AMLog.logV("addViewingActivity inserted new ViewingActivity record for: $lookupKeyFinal")
            } else {
                AppLogger.reportError(
                    session2.serviceProcessor.serviceId,
                    "addViewingActivity failed to insert new ViewingActivity record for: $lookupKeyFinal"
                )
            }
        } catch (ex: Exception) {
            AppLogger.reportError(
                session2.serviceProcessor.serviceId, "Error saving to database ${ex.message}"
            )
        }
    }
}
