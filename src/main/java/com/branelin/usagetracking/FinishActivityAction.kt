/*
 * Closes the Start1 screen and replaces its exit animation with a fade.
 */
package com.branelin.usagetracking

class FinishActivityAction(val activity: Start1Activity) : Function0<Unit> {
    override fun invoke() {
        with(activity) {
            finish()
            // This must come right after finish for the fade to apply to this closing transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
