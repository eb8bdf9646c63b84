/*
 * Reports a finished sync. It hands the caller ApiError.OK with the
 * second flag true, the new-message flag and the cached messages. Only if the list changed does it
 * pass the new-message flag to each pending mission observer.
 */
package com.branelin.usagetracking.data

import com.branelin.usagetracking.data.obj.Message
import com.branelin.usagetracking.app.net.ApiError
import com.branelin.usagetracking.app.net.ApiResponse
import kotlin.jvm.internal.Ref.BooleanRef

class  NotifyChangesAction(private val callback : (ApiResponse, Boolean, Boolean, Array<Message>?) -> Unit, private val hasNewMessage : BooleanRef, private val missionManager : MissionManager, private val changed : BooleanRef) {
    fun run() {
        // reads the static field, which loads the ApiError class
        ApiError.TAG
        val d : ApiResponse = ApiError.OK
        callback(d, true, hasNewMessage.element, missionManager.messages!!)
        if(changed.element) {
            for(mediatorObserver in missionManager.pendingMissions) {
                mediatorObserver.onChanged(hasNewMessage.element)
            }
        }
    }
}
