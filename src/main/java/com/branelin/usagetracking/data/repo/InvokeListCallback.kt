/*
 * Wraps a MessageSyncCallback so that a list of read markers can be handed to it from a suspending
 * call.
 */
package com.branelin.usagetracking.data.repo

import com.branelin.usagetracking.data.MessageSyncCallback

internal class InvokeListCallback(
    private val callback: MessageSyncCallback,
    private val items: ArrayList<ReadMessage>
) {

    suspend operator fun invoke() {

        callback(items)

    }

}
