/*
 * Room entity for one read marker, keyed by account and message id together, so each account
 * stores at most one row per message.
 */
package com.branelin.usagetracking.data.repo

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "messages_read",
    primaryKeys = ["account", "m_id"]
)
internal class ReadMessage(

    @ColumnInfo(name = "m_time")
    val time: Long,

    @ColumnInfo(name = "account")
    val account: String,

    @ColumnInfo(name = "m_id")
    val mId: String,

    @ColumnInfo(name = "m_read")
    val read: Boolean

)
