/*
 * Rebuilds a Mission from a Parcel, read positionally, so its read order is the wire order that
 * Mission.writeToParcel uses. (The R8-merged creators of library classes that shared this class
 * are left out.)
 */
package com.branelin.usagetracking.data.obj

import android.os.Parcel
import android.os.Parcelable

class MissionCreator (val type: Int): Parcelable.Creator<Mission> {
    override fun createFromParcel(source: Parcel): Mission {
        // Seventeen positional reads in fixed order, which must match whatever wrote the
        // parcel. The two Booleans come from ints where any nonzero value is true: for
        // example, 2 in the thirteenth slot gives true. Null strings become empty.
        return Mission(
            source.readString() ?: "",
            source.readInt(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readLong(),
            source.readLong(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt() != 0,
            source.readInt(),
            source.readInt(),
            source.readInt() != 0,
            source.readLong()
        )
    }

    override fun newArray(size: Int): Array<Mission?> = arrayOfNulls(size)
}
