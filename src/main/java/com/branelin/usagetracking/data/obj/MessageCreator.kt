/*
 * Rebuilds a Message from a Parcel, read positionally, so its read order is the wire order.
 * (The R8-merged creators of library classes that shared this class are left out.)
 */
package com.branelin.usagetracking.data.obj

import android.os.Parcel
import android.os.Parcelable

class MessageCreator (val type: Int): Parcelable.Creator<Message> {
    override fun createFromParcel(source: Parcel): Message {
        // Eight positional reads: a string, an int, four strings, a long, and an int turned
        // into a Boolean. Any nonzero int counts as true; for example, 5 gives true and 0
        // gives false. Null strings become empty.
        return Message(
            source.readString() ?: "",
            source.readInt(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readLong(),
            source.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
}
