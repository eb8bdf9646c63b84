/*
 * Holds the edit-profile screen for callbacks that may outlive it: activity is null once the
 * screen is gone or finishing.
 */
package com.branelin.usagetracking

import java.lang.ref.WeakReference

class EditProfileHolder(activity: EditProfileActivity) {
    private val ref = WeakReference(activity)

    val activity: EditProfileActivity? get() = ref.get()?.takeUnless { it.isFinishing }
}
