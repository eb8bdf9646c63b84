/*
 * Stand-in for Firebase Crashlytics, which can't be had here. Only the member the app calls: the
 * user id reports would carry is kept in memory.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var reportedUserId: String? = null

    fun setUserId(id: String) {
        reportedUserId = id
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
