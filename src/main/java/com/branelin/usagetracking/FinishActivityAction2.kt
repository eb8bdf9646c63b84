/*
 * Gives Start1Activity an action that finishes it with a fade-in and fade-out transition.
 */
package com.branelin.usagetracking

private val Start1Activity.finishActivityAction
    get() = Function0<Unit> {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
