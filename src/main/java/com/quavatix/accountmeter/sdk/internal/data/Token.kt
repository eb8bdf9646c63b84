/*
 * Room entity for one key/value token tied to a service, with a creation date and a nullable
 * expiry date.
 */
package com.quavatix.accountmeter.sdk.internal.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
internal data class Token(
    val serviceId: String,
    val key: String,
    val value: String,
    val dateCreated: Date,
    val dateExpired: Date?
) {
    /**
     * Because rowId is declared in the body, it is left out of equals, hashCode, copy and
     * toString.
     */
    @PrimaryKey(autoGenerate = true)
    var rowId: Long = 0
}
