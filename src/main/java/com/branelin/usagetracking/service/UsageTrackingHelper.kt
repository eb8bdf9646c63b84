/*
 * Moves the app's push topic (the locale code) when the locale changes: unsubscribe from the old
 * topic, subscribe to the new one. Each callback gets the topic and whether the call succeeded.
 */
package com.branelin.usagetracking.service

import com.google.firebase.messaging.FirebaseMessaging

object UsageTrackingHelper {

    fun subscribeToTopic(topic: String, cb: (Any?, Any?) -> Any?) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { cb(topic, it.isSuccessful) }
    }

    fun unsubscribeFromTopic(topic: String, cb: (Any?, Any?) -> Any?) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener { cb(topic, it.isSuccessful) }
    }
}
