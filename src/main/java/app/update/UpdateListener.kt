/*
 * What the screen owning an UpdateManager supplies: the dialog builder for its update dialogs, and
 * where traces, errors and exceptions of the update check go.
 */
package app.update

import androidx.appcompat.app.AlertDialog

interface UpdateListener {
    fun onTrace(message: String)

    fun onError(message: String)

    fun onException(e: Exception)

    fun createDialogBuilder(): AlertDialog.Builder
}
