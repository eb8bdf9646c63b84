/*
 * Builds the lookup that checks whether a viewing activity is already stored, binding sixteen
 * parameters and running the query as a suspend call through Room's coroutine helper. The
 * constructor wires the insert and update adapters to the same database. The caller passes a
 * ViewingActivitySaver as the continuation and gets back either the query's result or the
 * coroutine suspension marker.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;


import kotlin.coroutines.Continuation;

import java.util.Date;

public final class ViewingActivityDao2 {
    public final AccountMeterDatabase_Impl database;
    public final ViewingActivityInsertAdapter insertAdapter;
    public final ViewingActivityUpdateAdapter updateAdapter;
    public final DateConverter converter = new DateConverter();

    public ViewingActivityDao2(AccountMeterDatabase_Impl accountMeterDatabase_Impl) {
        this.database = accountMeterDatabase_Impl;
        this.insertAdapter = new ViewingActivityInsertAdapter(this, accountMeterDatabase_Impl);
        this.updateAdapter = new ViewingActivityUpdateAdapter(this, accountMeterDatabase_Impl);
    }

    /**
     * The SQL takes parameters in a different order from the arguments, so each value is bound by
     * slot: serviceId 1, watchTimeSecs 2, dateWatched 3, device 4, profile 5, mediaId 6 to 8,
     * title 9, parentMediaId 10, the episode, series and channel fields 11 to 14, isAd 15 and
     * runtimeSecs 16.
     */
    public final Object findViewingActivityId(String serviceId, String profile, String title, String mediaId, String parentMediaId, Date dateWatched, Integer watchTimeSecs, Integer runtimeSecs, String episodeTitle, String episodeNumber, String series, String channel, String device, boolean isAd, Continuation<? super Long> continuation) {
        // IS compares nullable columns so that two NULLs count as equal. service_id and title,
        // which are never NULL, use =. The query comes from Room's shared pool, sized for 16
        // arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT id \n        FROM viewing_activity \n        WHERE \n            service_id = ? \n            AND watch_time_secs IS ? \n            AND date_watched IS ? \n            AND device IS ? \n            AND profile IS ?\n            AND \n            (\n                (\n                    ? IS NOT NULL\n        \n                    -- Just match on media ID in case metadata fields have changed\n                    AND media_id IS ?\n                )\n                OR\n                (\n                    ? IS NULL\n        \n                    -- We need match on all relevant metadata name fields\n                    AND title = ?\n                    AND parent_media_id IS ?\n                    AND episode_title IS ? \n                    AND episode_number IS ? \n                    AND series IS ?\n                    AND channel IS ?\n                    AND isAd IS ?\n                )\n            )\n            -- To avoid error: Unused parameter: runTimeSecs, include param in meaningless way\n            AND (NULL == ? IS NULL)\n    ", 16);
        // serviceId goes straight to bindString with no null branch, so it must be non-null.
        query.bindString(1, serviceId);
        if (watchTimeSecs == null) {
            query.bindNull(2);
        } else {
            // Integer values are widened to long for binding, so 95 binds as 95L.
            query.bindLong(2, watchTimeSecs.intValue());
        }
        // dateWatched is passed through DateConverter.a. A null result binds SQL NULL, so the IS test then
        // matches only rows whose date_watched is NULL.
        Long dateWatchedTimestamp = DateConverter.toTimestamp(dateWatched);
        if (dateWatchedTimestamp == null) {
            query.bindNull(3);
        } else {
            query.bindLong(3, dateWatchedTimestamp.longValue());
        }
        if (device == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, device);
        }
        if (profile == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, profile);
        }
        // mediaId fills three slots that choose the branch. For a non-null value such as m1, slot
        // 6 passes and slot 7 compares media_id, while slot 8's IS NULL test fails, so only the
        // media ID is matched. For null, slot 8 switches on the full metadata match instead.
        if (mediaId == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, mediaId);
        }
        if (mediaId == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, mediaId);
        }
        if (mediaId == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, mediaId);
        }
        // title also has no null branch and must be non-null.
        query.bindString(9, title);
        if (parentMediaId == null) {
            query.bindNull(10);
        } else {
            query.bindString(10, parentMediaId);
        }
        if (episodeTitle == null) {
            query.bindNull(11);
        } else {
            query.bindString(11, episodeTitle);
        }
        if (episodeNumber == null) {
            query.bindNull(12);
        } else {
            query.bindString(12, episodeNumber);
        }
        if (series == null) {
            query.bindNull(13);
        } else {
            query.bindString(13, series);
        }
        if (channel == null) {
            query.bindNull(14);
        } else {
            query.bindString(14, channel);
        }
        // isAd is bound as 1 or 0, to match how the column is compared.
        query.bindLong(15, isAd ? 1L : 0L);
        // runtimeSecs only fills slot 16. The SQL term that uses it is true for any value, so it
        // never changes which row matches.
        if (runtimeSecs == null) {
            query.bindNull(16);
        } else {
            query.bindLong(16, runtimeSecs.intValue());
        }
        // false runs the read without a transaction, and the cancellation signal lets cancelling
        // the coroutine stop the query.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new FindViewingActivityIdQuery(this, query), continuation);
    }
    public AccountMeterDatabase_Impl getRoomDatabase() {
        return database;
    }
}
