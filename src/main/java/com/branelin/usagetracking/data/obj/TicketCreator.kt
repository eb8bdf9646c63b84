/*
 * Rebuilds a Ticket from a Parcel in the order Ticket.writeToParcel writes it: six strings, two
 * longs, then the cost.
 */
package com.branelin.usagetracking.data.obj

import android.os.Parcel
import android.os.Parcelable

class TicketCreator (val type: Int): Parcelable.Creator<Ticket> {
    override fun createFromParcel(source: Parcel) = Ticket(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readLong(),
        source.readLong(),
        source.readInt()
    )

    override fun newArray(size: Int): Array<Ticket?> = arrayOfNulls(size)
}
