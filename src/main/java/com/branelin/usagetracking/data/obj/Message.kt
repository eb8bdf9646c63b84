/*
 * Holds one message with its type, text fields, a date both as a string and as a long, and a
 * mutable read flag, and lets Android pass it as a Parcelable. writeToParcel sends fields in
 * constructor order, and equals and hashCode use every field, including isRead.
 */
package com.branelin.usagetracking.data.obj

import android.os.Parcel
import android.os.Parcelable

class Message(
        val id: String,
        val type: Int,
        val title: String,
        val brief: String,
        val content: String,
        val dateString: String,
        val date: Long,
        var isRead: Boolean) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Message> = MessageCreator(0)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(type)
        writeString(title)
        writeString(brief)
        writeString(content)
        writeString(dateString)
        writeLong(date)
        // isRead is encoded as an int, 1 for true and 0 for false, so a reader must map it back
        // the same way.
        writeInt((if (isRead) 1 else 0))
    }

    /**
     * isRead is a var yet feeds the hash, so flipping it while the message sits in a HashSet or is
     * used as a HashMap key leaves it in the wrong bucket and later lookups miss.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type
        result = 31 * result + title.hashCode()
        result = 31 * result + brief.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + dateString.hashCode()
        result = 31 * result + (date xor (date ushr 32)).toInt()
        result = 31 * result + if (isRead) 1231 else 1237
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Message) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (brief != other.brief) return false
        if (content != other.content) return false
        if (dateString != other.dateString) return false
        if (date != other.date) return false    
        if (isRead != other.isRead) return false

        return true
    }

    override fun toString(): String =
            "Message(id=$id, type=$type, title=$title, brief=$brief, content=$content, dateString=$dateString, date=$date, isRead=$isRead)"
    
}
