/*
 * Room entity for one diagnostic log entry with a level, an optional component, message and four
 * values, and a mutable savedToDgp flag.
 */
package com.quavatix.accountmeter.sdk.internal.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
internal data class DiagnosticLog(
    val dateCreated: Date,
    val level: LogLevel,
    val component: String?,
    val message : String?,
    val value1 : String?,
    val value2 : String?,
    val value3 : String?,
    val value4 : String?,
    var savedToDgp: Boolean
) {
    /**
     * Room assigns this key on insert while it is 0, and it is kept out of data-class equality.
     */
    @PrimaryKey(autoGenerate = true)
    var primaryKey : Long = 0
}
