/*
 * Room entity for one app setting: a key and its string value, one row per key.
 */
package com.branelin.usagetracking.data.repo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_settings")
internal class Setting(

    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String?,

    @ColumnInfo(name = "value")
    val value: String?

)
