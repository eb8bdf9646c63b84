/*
 * Runs a task that needs the Remote Config (the splash screen's update check) once it is fetched.
 */
package com.branelin.usagetracking.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object ActivityTaskRunner {
    fun run(task: (FirebaseRemoteConfig?, Exception?) -> Unit) = FeatureFlags.register(task)
}
