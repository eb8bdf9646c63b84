/*
 * The forced-update dialog's button: opens the app's store page.
 */
package app.update

class OpenPlayStoreAction(private val manager: UpdateManager) : () -> Unit {
    override fun invoke() {
        manager.openPlayStore()
    }
}
