/*
 * Inserts one viewing_activity row; dates as epoch milliseconds, absent values as NULL.
 */
package com.quavatix.accountmeter.sdk.internal.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ViewingActivityInsertAdapter extends EntityInsertionAdapter<ViewingActivityRecord> {
    public ViewingActivityInsertAdapter(ViewingActivityDao2 dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ViewingActivityRecord entity) {
        Object[] values = {entity.serviceId, entity.serviceVersion, entity.profile, DateConverter.toTimestamp(entity.dateCreated),
                entity.title, DateConverter.toTimestamp(entity.dateWatched), entity.mediaId, entity.parentMediaId,
                entity.watchTimeSecs, entity.runTimeSecs, entity.episodeTitle, entity.episodeNumber, entity.series,
                entity.channel, entity.device, entity.isAd ? 1L : 0L, entity.savedToDgp ? 1L : 0L, entity.primaryKey};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                statement.bindNull(i + 1);
            } else if (values[i] instanceof String) {
                statement.bindString(i + 1, (String) values[i]);
            } else {
                statement.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `viewing_activity` (`service_id`,`service_version`,`profile`,`date_created`,`title`,`date_watched`,`media_id`,`parent_media_id`,`watch_time_secs`,`run_time_secs`,`episode_title`,`episode_number`,`series`,`channel`,`device`,`isAd`,`saved_to_dgp`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }
}
