/*
 * Stand-in for FirebaseAnalytics (play-services-measurement-api), which needs the real Firebase
 * and Play services. Only the members the app calls: user id and user properties are kept in
 * memory, events are written to the log.
 */
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    val userProperties = HashMap<String, String?>()
    var currentUserId: String? = null

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setUserId(id: String?) {
        currentUserId = id
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name $params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
