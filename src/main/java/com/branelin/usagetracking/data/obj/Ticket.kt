/*
 * Describes a ticket with text fields, an image URL, a start and end time and an integer cost, and
 * lets Android pass it as a Parcelable. Every property is val, so an instance's equals and
 * hashCode results stay fixed after construction.
 */
package com.branelin.usagetracking.data.obj

import android.os.Parcel
import android.os.Parcelable

class Ticket(
        val id: String,
        val type: String,
        val title: String,
        val notice: String,
        val brief: String,
        val imageUrl: String,
        val startTime: Long,
        val endTime: Long,
        val cost: Int) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Ticket> = TicketCreator(0)
    }

    override fun describeContents() = 0

    /**
     * Written in constructor order, the six strings first, then the two longs, then cost, so a
     * reader must consume them in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(type)
        writeString(title)
        writeString(notice)
        writeString(brief)
        writeString(imageUrl)
        writeLong(startTime)
        writeLong(endTime)
        writeInt(cost)
    }

    override fun hashCode(): Int {
        var result = id.hashCode();
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + notice.hashCode()
        result = 31 * result + brief.hashCode()
        result = 31 * result + imageUrl.hashCode()
        // Each long is folded by xoring its high 32 bits into its low 32 bits before truncating,
        // so times that differ only in the high half still change the hash.
        result = 31 * result + (startTime xor (startTime ushr 32)).toInt()
        result = 31 * result + (endTime xor (endTime ushr 32)).toInt()
        result = 31 * result + cost
        return result;
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Ticket) return false;

        if (id != other.id) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (notice != other.notice) return false
        if (brief != other.brief) return false
        if (imageUrl != other.imageUrl) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (cost != other.cost) return false;

        return true
    }

    override fun toString(): String {
        return "Ticket(id=${id}, type=${type}, title=${title}, notice=${notice

        }, brief=${brief}, imageUrl=${imageUrl}, startTime=${startTime}, endTime=${endTime

        }, cost=${cost})";
    }
}
