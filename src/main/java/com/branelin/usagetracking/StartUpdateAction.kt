/*
 * The recommended-update dialog's button when the store check is skipped (no update info to start
 * a flow with): opens the app's store page.
 */
package com.branelin.usagetracking

import app.update.UpdateManager

class StartUpdateAction(private val manager: UpdateManager, private val id: Int) : () -> Unit {
    override fun invoke() {
        manager.openPlayStore()
    }
}
