/*
 * Callbacks of KycOcrActivity's dialogs: the step-3, blocked and notice dialogs close the screen;
 * the confirm dialog's positive button moves to step 3; the mismatch, error and confirm-negative
 * dialogs only close themselves.
 */
package com.branelin.usagetracking

class DialogResultCallback(private val activity: KycOcrActivity, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) = activity.finish()
}
typealias KycBlockedDialogCallback = DialogResultCallback
typealias KycNoticeDialogCallback = DialogResultCallback

class KycMismatchDialogCallback : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {}
}

class KycErrorDialogCallback : () -> Unit {
    override fun invoke() {}
}
typealias KycConfirmNegativeCallback = KycErrorDialogCallback
typealias KycConfirmDismissCallback = KycErrorDialogCallback

class KycConfirmPositiveCallback(private val activity: KycOcrActivity, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.viewModel.showOcrStep(3)
}
