/*
 * Stand-in for Firebase Installations, which can't be had here. Only the member the app calls: the
 * installation id, made once and kept for the process.
 */
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstallations private constructor() {
    private val fid = UUID.randomUUID().toString()

    val id: Task<String> get() = Tasks.forResult(fid)

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance() = instance
    }
}
