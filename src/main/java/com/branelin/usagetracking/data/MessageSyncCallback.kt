/*
 * Applies the stored read records for an account to a freshly fetched message array, decides
 * whether a newer message exists, and saves the result. It writes its outputs into the BooleanRef
 * and ObjectRef that SyncMessagesAction created, which that caller reads after RefreshReadMessages
 * returns.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.data.repo.InsertMessagesAction
import com.branelin.usagetracking.data.repo.ReadMessage
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

internal class  MessageSyncCallback(private val hasNewMessage : BooleanRef, private val messagesRef : ObjectRef<Array<Message>>, private val messages : Array<Message>, private val newMessageTime : Long, private val missionManager : MissionManager, private val userAccount : String, dateFormat : SimpleDateFormat) : (List<ReadMessage>) -> Unit {
    override fun invoke( seq2 : List<ReadMessage>) {
        // Starts as true, so the flag stays set when there are no stored records or when the first
        // record's time is later than newMessageTime.
        var hashMap : Boolean = true
        if(seq2.isEmpty()) {
            messagesRef.element = messages
        }
        else {
            val hashSet : java.util.HashSet<String>
            hashSet = HashSet()

            for(readMessage in seq2) {
                if(readMessage.read) {
                    hashSet.add(readMessage.mId)
                }
            }
            messagesRef.element = messages
            // a message counts as read when the stored read list contains it
            for(message in messages){
                message.isRead = hashSet.contains(message.id)
            }
            // Only the first record's time is compared: with newMessageTime 500, a time of 400
            // clears the flag and a time of 600 keeps it.
            val readMessage = seq2[0]
            val long = readMessage.time
            if(newMessageTime >= long) {
                hashMap = false
            }
        }
        hasNewMessage.element = hashMap
        val missionManager2 = missionManager
        val array = messagesRef.element
        val _array2 = array!!
        val insertMessagesAction = InsertMessagesAction(_array2.copyOf(), userAccount, missionManager2.repository) {}
        // The insert runs to completion on IO before invoke returns.
        runBlocking(Dispatchers.IO) { insertMessagesAction() }
    }
}
