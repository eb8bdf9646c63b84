/*
 * Spec of the automatic migration 35 -> 36, which drops viewing_activity.artificial_record.
 */
package com.quavatix.accountmeter.sdk.internal.data

import androidx.room.DeleteColumn
import androidx.room.migration.AutoMigrationSpec

@DeleteColumn(tableName = "viewing_activity", columnName = "artificial_record")
class DropArtificialRecordSpec : AutoMigrationSpec
