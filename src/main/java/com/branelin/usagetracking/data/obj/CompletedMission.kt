/*
 * Holds a finished mission's id, completion time and optional title, and lets Android pass it
 * between components as a Parcelable. Equality, hashing and the debug string all use the same
 * three fields.
 */
package com.branelin.usagetracking.data.obj

import android.os.Parcel
import android.os.Parcelable

class CompletedMission(
        val completeTime: Long,
        val id: String,
        val title: String?) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CompletedMission> = TypedParcelCreator(0)
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields go out as id, completeTime, title, which is not constructor order, so whatever
        // reads this parcel must follow this order.
        dest.writeString(id);
        dest.writeLong(completeTime)
        dest.writeString(title);
    }

    override fun hashCode(): Int {
        var result = id.hashCode();
        result = 31 * result + (completeTime xor (completeTime ushr 32)).toInt()
        // A null title adds 0 to the hash.
        result = 31 * result + (title?.hashCode() ?: 0);
        return result;
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true;

        if (other !is CompletedMission) return false;

        if (id != other.id) return false;
        if (completeTime != other.completeTime) return false;
        if (title != other.title) return false;

        return true;
    }

    override fun toString(): String {
        return "CompletedMission(id=${id}, completeTime=${completeTime

        }, title=${title})";
    }
}
