/*
 * The message link from the SDK to its accessibility service: the service sets its Messenger when
 * it connects; messages sent while it is not connected are dropped.
 */
package com.quavatix.usagemonitor.android.accessibility.interprocess

import android.os.Message
import android.os.Messenger
import android.os.RemoteException

object InterprocessHub {
    val connection = Connection()

    class Connection {
        @Volatile
        var target: Messenger? = null

        fun send(message: Message) {
            try {
                target?.send(message)
            } catch (e: RemoteException) {
                target = null
            }
        }
    }
}
