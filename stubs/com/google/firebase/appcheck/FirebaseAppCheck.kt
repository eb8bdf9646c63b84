/*
 * Stand-in for Firebase App Check, which can't be had here. Only the members the app calls: the
 * token asked for before sign-up is a fixed placeholder, answered at once; the installed provider
 * factory is only kept.
 */
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

interface AppCheckProviderFactory

abstract class AppCheckTokenResult {
    abstract val token: String
}

class FirebaseAppCheck private constructor() {
    var providerFactory: AppCheckProviderFactory? = null

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        providerFactory = factory
    }

    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckTokenResult> =
        Tasks.forResult(object : AppCheckTokenResult() {
            override val token = "app-check-stand-in"
        })

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance() = instance
    }
}
