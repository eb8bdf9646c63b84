/*
 * Rebuilds a CompletedMission from a Parcel, reading plain values in a fixed order. (The R8-merged
 * creators and writer of library classes that shared this class are left out.)
 */
package com.branelin.usagetracking.data.obj

import android.os.Parcel
import android.os.Parcelable

class TypedParcelCreator(val type: Int): Parcelable.Creator<CompletedMission> {

    override fun createFromParcel(source: Parcel): CompletedMission {
        // Reads are positional, so the order string, long, string must match whatever
        // wrote the parcel; a null string is replaced by an empty one.
        val firstString = source.readString() ?: ""
        val longValue = source.readLong()
        val secondString = source.readString() ?: ""
        // The constructor order differs from the read order: the long that is read second
        // is passed first.
        return CompletedMission(longValue, firstString, secondString)
    }

    override fun newArray(size: Int): Array<CompletedMission?> = arrayOfNulls(size)
}
