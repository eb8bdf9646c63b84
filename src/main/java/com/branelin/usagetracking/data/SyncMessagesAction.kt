/*
 * Refreshes the cached message list for an account. It merges read states into the fetched
 * messages, compares the result with missionManager.messages, replaces that cache and notifies on
 * the Default dispatcher. MessageSyncCallback fills booleanRef2 with the new-message flag and pVar
 * with the merged array, and booleanRef records whether the list changed.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.app.net.ApiResponse
import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.data.repo.RefreshReadMessages
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef

class  SyncMessagesAction(private val messages : Array<Message>?, private val missionManager : MissionManager, private val userAccount : String, private val dateFormat : SimpleDateFormat, private val callback : (ApiResponse, Boolean, Boolean, Array<Message>?) -> Unit) {

    suspend fun run() {
        val booleanRef2 = BooleanRef()
        val booleanRef = BooleanRef()
        val pVar = ObjectRef<Array<Message>>()
        val messageArray = messages
        // A null or empty input skips the read-state lookup, so the result is an empty array and
        // the new-message flag stays false.
        if(messageArray == null || (messageArray.isEmpty())) {
            pVar.element = messageArray ?: emptyArray()
        } else {
            // Time of the newest known message for the account, which MessageSyncCallback compares
            // with the stored read time.
            val messageSyncCallback : Long = missionManager.readNotifyNewMessage(userAccount)
            val missionManager2 = missionManager
            val repository = missionManager2.repository
            val messageSynCallback = MessageSyncCallback(booleanRef2, pVar, messageArray, messageSyncCallback, missionManager, userAccount, dateFormat)
            runBlocking(Dispatchers.IO) { RefreshReadMessages(repository, userAccount, messageSynCallback)() }
        }
        // the list changed if its size, an id or a read state differs
        val a = missionManager.messages?.size ?: 0
        val b = pVar.element?.size ?: 0
        if((a != b)) {
            booleanRef.element = true
        } else {
            val l = missionManager.messages?.size ?: 0
            // Sizes match here, so entries are compared by index: ids [a, b] against [a, c] set
            // changed at index 1 and stop.
            var count = 0
            while(count < l) {
                if((missionManager.messages!![count].id != pVar.element!![count].id) || ((missionManager.messages!![count].isRead != pVar.element!![count].isRead))) {
                    booleanRef.element = true
                    break
                }
                count = count + 1
            }
        }
        // The cache is replaced before notifying, so NotifyChangesAction hands out the new array.
        missionManager.messages = pVar.element
        withContext(Dispatchers.Default) {
            val coroutineScopef = NotifyChangesAction(callback, booleanRef2, missionManager, booleanRef)
            coroutineScopef.run()
        }
    }
}
