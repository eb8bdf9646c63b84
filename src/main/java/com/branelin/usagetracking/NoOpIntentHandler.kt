/*
 * Intent initializer that adds nothing: MainActivity opens on its default tab.
 */
package com.branelin.usagetracking

import android.content.Intent

class NoOpIntentHandler : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
    }
}
