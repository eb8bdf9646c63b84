/*
 * Describes a mission with text fields, image and action URLs, a start and end time, reward
 * strings, capacity counters, and whether and when it was completed. It travels as a Parcelable,
 * and copy gives callers a separate instance whose mutable isDone flag can change without touching
 * the source. Equality and hashing cover all seventeen fields, so any difference, including
 * isDone, makes two missions unequal.
 */
package com.branelin.usagetracking.data.obj

import android.os.Parcel
import android.os.Parcelable

class Mission(
        val id: String,
        val type: Int,
        val title: String,
        val briefDescription: String,
        val fullDescription: String,
        val rewardString: String,
        val imageUrl: String,
        val actionUrl: String,
        val startTime: Long,
        val endTime: Long,
        val rewardPoint: String,
        val rewardPointDisqualified: String,
        val isFull: Boolean,
        val userLimit: Int,
        val userCount: Int,
        var isDone: Boolean,
        val completeTime: Long) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Mission> = MissionCreator(0)

        /**
         * Passes every constructor field across one by one. The strings are shared references,
         * which is harmless since all of them are val, while isDone is copied by value, so later
         * edits to it stay local. A new constructor parameter must be added here as well, because
         * the constructor has no defaults.
         */
        @JvmStatic
        fun copy(mission: Mission) = Mission(
                mission.id,
                mission.type,
                mission.title,
                mission.briefDescription,
                mission.fullDescription,
                mission.rewardString,
                mission.imageUrl,
                mission.actionUrl,
                mission.startTime,
                mission.endTime,
                mission.rewardPoint,
                mission.rewardPointDisqualified,
                mission.isFull,
                mission.userLimit,
                mission.userCount,
                mission.isDone,
                mission.completeTime)
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * The seventeen fields go out in constructor order, with the two booleans as ints, so whatever
     * reads them back must use the same sequence and types.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(type)
        writeString(title)
        writeString(briefDescription)
        writeString(fullDescription)
        writeString(rewardString)
        writeString(imageUrl)
        writeString(actionUrl)
        writeLong(startTime)
        writeLong(endTime)
        writeString(rewardPoint)
        writeString(rewardPointDisqualified)
        writeInt((if (isFull) 1 else 0))
        writeInt(userLimit)
        writeInt(userCount)
        writeInt((if (isDone) 1 else 0))
        writeLong(completeTime)
    }

    override fun hashCode(): Int {
        var result = id.hashCode();
        result = 31 * result + type
        result = 31 * result + title.hashCode()
        result = 31 * result + briefDescription.hashCode()
        result = 31 * result + fullDescription.hashCode()
        result = 31 * result + rewardString.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + actionUrl.hashCode()
        // Folds each 64-bit time into 32 bits. For example, startTime 0x100000002 shifted right by
        // 32 gives 1, the xor yields 0x100000003, and toInt keeps 3.
        result = 31 * result + (startTime xor (startTime ushr 32)).toInt()
        result = 31 * result + (endTime xor (endTime ushr 32)).toInt()
        result = 31 * result + rewardPoint.hashCode()
        result = 31 * result + rewardPointDisqualified.hashCode()
        // Booleans add 1231 for true and 1237 for false, the same constants
        // java.lang.Boolean.hashCode uses.
        result = 31 * result + if (isFull) 1231 else 1237
        result = 31 * result + userLimit
        result = 31 * result + userCount
        // isDone is mutable and part of the hash, so changing it on a Mission held in a hash-based
        // collection makes later lookups miss.
        result = 31 * result + if (isDone) 1231 else 1237
        result = 31 * result + (completeTime xor (completeTime ushr 32)).toInt()
        return result;
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Mission) return false;

        if (id != other.id) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (briefDescription != other.briefDescription) return false
        if (fullDescription != other.fullDescription) return false
        if (rewardString != other.rewardString) return false
        if (imageUrl != other.imageUrl) return false
        if (actionUrl != other.actionUrl) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (rewardPoint != other.rewardPoint) return false
        if (rewardPointDisqualified != other.rewardPointDisqualified) return false
        if (isFull != other.isFull) return false
        if (userLimit != other.userLimit) return false
        if (userCount != other.userCount) return false
        if (isDone != other.isDone) return false
        if (completeTime != other.completeTime) return false;

        return true;
    }

    override fun toString(): String {
        return "Mission(id=${id}, type=${type}, title=${title}, briefDescription=${briefDescription

        }, fullDescription=${fullDescription}, rewardString=${rewardString}, imageUrl=${imageUrl

        }, actionUrl=${actionUrl}, startTime=${startTime}, endTime=${endTime}, rewardPoint=${rewardPoint

        }, rewardPointDisqualified=${rewardPointDisqualified}, isFull=${isFull}, userLimit=${userLimit

        }, userCount=${userCount}, isDone=${isDone}, completeTime=${completeTime})";
    }
}
