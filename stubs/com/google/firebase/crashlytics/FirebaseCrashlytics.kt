/*
 * Stand-in for Firebase Crashlytics, which can't be had here. Only the members the app calls: the
 * user id reports would carry and the last recorded exception are kept in memory.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var reportedUserId: String? = null

    fun setUserId(id: String) {
        reportedUserId = id
    }

    var recordedException: Throwable? = null

    fun recordException(e: Throwable) {
        recordedException = e
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
