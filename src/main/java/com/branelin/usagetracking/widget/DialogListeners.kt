/*
 * The listeners MessageDialogs puts on its dialogs. A button reports to its callback and then
 * dismisses the dialog: the action button with true, the close button with false. A cancel (back
 * press or outside tap) reports false. The two-button dialog's buttons and close button run their
 * own function and dismiss.
 */
package com.branelin.usagetracking.widget

import android.app.Dialog
import android.content.DialogInterface
import android.view.View

class ButtonClickListener(private val cb: (Boolean) -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        cb(true)
        dialog.dismiss()
    }
}

class CloseClickListener(private val cb: (Boolean) -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        cb(false)
        dialog.dismiss()
    }
}

typealias ConfirmClickListener = CloseClickListener

class CancelListener(private val cb: (Boolean) -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        cb(false)
    }
}

typealias ImageDialogCancelListener = CancelListener

class PositiveClickListener(private val action: () -> Unit, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        action()
        dialog.dismiss()
    }
}

typealias NegativeClickListener = PositiveClickListener
typealias CancelClickListener = PositiveClickListener

class ConfirmCancelListener(private val action: () -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        action()
    }
}

class ShowCallback(private val action: () -> Unit) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        action()
    }
}

/**
 * A dialog result handler that runs action whatever the result.
 */
class DismissClickListener(private val action: () -> Unit) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        action()
    }
}
