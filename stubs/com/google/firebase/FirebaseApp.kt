/*
 * Stand-in for FirebaseApp (com.google.firebase:firebase-common), whose services can't be had here.
 * Only the member the app calls: initializeApp makes the one default app of the process.
 */
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            instance ?: FirebaseApp(context.applicationContext).also { instance = it }
    }
}
